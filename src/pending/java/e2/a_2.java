package e2;

import z2.j;

/**
 * Exposes a single accessor returning a j instance.
 */
public interface a_2 {
    j a();
}
