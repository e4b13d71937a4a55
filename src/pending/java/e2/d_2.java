/*
 * Declares a Play services Feature named app_set_id at version 1, plus an array holding only that
 * feature.
 */
package e2;

public abstract class d_2 {
    public static final com.google.android.gms.common.Feature a = new com.google.android.gms.common.Feature("app_set_id", 1L);
    public static final com.google.android.gms.common.Feature[] b = {d_2.a};
}
