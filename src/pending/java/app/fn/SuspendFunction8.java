package app.fn;

public interface SuspendFunction8 extends R3.c_2 {
}
