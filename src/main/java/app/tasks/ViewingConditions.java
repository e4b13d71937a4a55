/*
 * Holds one set of colour-appearance viewing parameters as final fields and builds a single shared
 * DEFAULT set once, at class load, from a fixed white point and reference luminance. The
 * constructor stores values as given; only the static initializer computes anything.
 */
package app.tasks;

public final class ViewingConditions {
    public final float adaptingLuminance;
    public final float backgroundLuminance;
    public final float brightnessInduction;
    public final float chromaticInduction;
    public final float discountingFactor;
    public final float achromaticResponse;
    public final float surroundFactor;
    public final float lightness;
    public final float nonlinearity;
    /**
     * The array is stored as passed, not copied, so later writes to it by a caller show through
     * this field.
     */
    public final float[] whitePoint;


    /**
     * Parameter order differs from field declaration order, so arguments must follow this
     * signature's positions.
     */
    public ViewingConditions(float adaptingLuminance, float achromaticResponse, float brightnessInduction, float chromaticInduction, float discountingFactor, float surroundFactor, float[] whitePoint, float backgroundLuminance, float nonlinearity, float lightness) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInduction = brightnessInduction;
        this.chromaticInduction = chromaticInduction;
        this.discountingFactor = discountingFactor;
        this.surroundFactor = surroundFactor;
        this.whitePoint = whitePoint;
        this.backgroundLuminance = backgroundLuminance;
        this.nonlinearity = nonlinearity;
        this.lightness = lightness;
    }

    public static final ViewingConditions DEFAULT;

    // Default conditions derived from the reference white point and luminance.
    static {
        // androidx.core's CamUtils keeps these package-private: the D65 white point, Y at L* 50
        // and the XYZ to CAM16 RGB matrix.
        float[] white = {95.047F, 100.0F, 108.883F};
        float referenceLuminance = 18.418652F;
        // With the 18.418652 reference, adaptation comes to about 11.73.
        float adaptation = (float) (referenceLuminance * 63.66197723675813 / 100.0);

        float[][] matrix = {{0.401288F, 0.650173F, -0.051461F}, {-0.250268F, 1.204414F, 0.045854F}, {-0.002079F, 0.048952F, 0.953127F}};
        float whiteX = white[0];
        float whiteY = white[1];
        float whiteZ = white[2];
        float[] redRow = matrix[0];
        // Each channel is one matrix row dotted with the white point; this first row gives about
        // 97.56.
        float redWhite = redRow[0] * whiteX + redRow[1] * whiteY + redRow[2] * whiteZ;
        float[] greenRow = matrix[1];
        float greenWhite = greenRow[0] * whiteX + greenRow[1] * whiteY + greenRow[2] * whiteZ;
        float[] blueRow = matrix[2];
        float blueWhite = whiteX * blueRow[0] + whiteY * blueRow[1] + whiteZ * blueRow[2];
        // The condition compares two constants, so 0.69 is always chosen.
        float discounting = 1.0F >= 0.9 ? 0.69F : 0.655F;

        // For adaptation 11.73 this gives about 0.845, inside 0 to 1, so the clamp below does not
        // fire with these inputs.
        float degree = (1.0F - (float) Math.exp((-adaptation - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        if (degree > 1.0) {
            degree = 1.0F;
        } else if (degree < 0.0) {
            degree = 0.0F;
        }

        // Each entry blends 100 over its channel value with 1 by degree; the first comes to about
        // 1.021.
        float[] scaledWhite = {100.0F / redWhite * degree + 1.0F - degree, 100.0F / greenWhite * degree + 1.0F - degree, 100.0F / blueWhite * degree + 1.0F - degree};
        float inverse = 1.0F / (5.0F * adaptation + 1.0F);
        float inverse4 = inverse * inverse * inverse * inverse;
        float complement = 1.0F - inverse4;
        // Here inverse4 is below 1e-7, so background is about 0.1 times the cube root of 58.63,
        // roughly 0.389.
        float background = 0.1F * complement * complement * (float) Math.cbrt(adaptation * 5.0) + inverse4 * adaptation;
        float luminanceRatio = referenceLuminance / white[1];
        float lightness = (float) Math.sqrt(luminanceRatio) + 1.48F;
        // With the ratio at 0.184, lightness is about 1.909 and induction about 1.017.
        float induction = 0.725F / (float) Math.pow(luminanceRatio, 0.2);
        float[] adapted = {(float) Math.pow(scaledWhite[0] * background * redWhite / 100.0, 0.42), (float) Math.pow(scaledWhite[1] * background * greenWhite / 100.0, 0.42), (float) Math.pow(scaledWhite[2] * background * blueWhite / 100.0, 0.42)};
        float[] responses = {adapted[0] * 400.0F / (adapted[0] + 27.13F), adapted[1] * 400.0F / (adapted[1] + 27.13F), 400.0F * adapted[2] / (adapted[2] + 27.13F)};
        float weighted = responses[0] * 2.0F + responses[1];
        float achromatic = (responses[2] * 0.05F + weighted) * induction;
        // The first argument receives the 0.184 ratio rather than adaptation, and induction fills
        // both induction slots. The last two receive background to the quarter power (about 0.79)
        // and lightness.
        DEFAULT = new ViewingConditions(luminanceRatio, achromatic, induction, induction, discounting, 1.0F, scaledWhite, background, (float) Math.pow(background, 0.25), lightness);
    }
}
