package e2;

public abstract class d_2 {
    /**
     * Named feature descriptor, also listed alone in the array below.
     */
    public static final h2.d_2 a = new h2.d_2("app_set_id");
    public static final h2.d_2[] b = {d_2.a};
}
