/*
 * Holds fixed int arrays of attribute ids in the shape Android's styled-attribute reading takes,
 * where a value's position in the result matches its id's position in the array. Each array lists
 * its ids in ascending order, which that lookup expects. The fields are final only as references,
 * so any code can overwrite an element, and every reader of that array sees the change.
 */
package app.databinding;

public final class StyleableAttrs {
    public static final int[] attrGroup1 = new int[]{
            2130968618
    };

    public static final int[] attrGroup2 = new int[]{
            2130968623,
            2130968664
    };

    /**
     * The ids run consecutively from 2130968743, so index k holds 2130968743 + k and index 3 is
     * 2130968746.
     */
    public static final int[] attrGroup3 = new int[]{
            2130968743,
            2130968744,
            2130968745,
            2130968746
    };

    public static final int[] attrGroup4 = new int[]{
            2130969166,
            2130969167,
            2130969168,
            2130969169
    };

    public static final int[] attrGroup5 = new int[]{
            2130968797,
            2130968865,
            2130968880,
            2130968899,
            2130969102,
            2130969415
    };

    /**
     * Also exposed as imagePagerAttrs, which is this same array object. The ids 2130969002 to
     * 2130969004 are consecutive but 2130969005 is skipped, so index 3 holds 2130969006.
     */
    public static final int[] attrGroup6 = new int[]{
            2130969002,
            2130969003,
            2130969004,
            2130969006,
            2130969457
    };

    public static final int[] attrGroup7 = new int[]{
            2130968904,
            2130968991,
            2130968992,
            2130968994,
            2130968995,
            2130968996
    };

    public static final int[] attrGroup8 = new int[]{
            2130968576,
            2130968577,
            2130968578,
            2130968640,
            2130969103,
            2130969104
    };

    public static final int[] attrGroup9 = new int[]{
            2130969136,
            2130969137,
            2130969138,
            2130969139,
            2130969140,
            2130969141,
            2130969142
    };

    /**
     * The ids ascend with uneven gaps, e.g. 2130968655 at index 2 is followed by 2130968733 at
     * index 3. Inserting an id shifts every later index and so changes what each later position
     * names.
     */
    public static final int[] attrGroup10 = new int[]{
            2130968653,
            2130968654,
            2130968655,
            2130968733,
            2130968788,
            2130968789,
            2130968867,
            2130969200,
            2130969214,
            2130969215,
            2130969251,
            2130969352,
            2130969375,
            2130969382
    };

    /**
     * Nineteen consecutive ids from 2130969178, so index k holds 2130969178 + k. For example,
     * index 10 is 2130969188, and the last, index 18, is 2130969196.
     */
    public static final int[] attrGroup11 = new int[]{
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969191,
            2130969192,
            2130969193,
            2130969194,
            2130969195,
            2130969196
    };

    /**
     * Also exposed as rippleViewAttrs, the same array object, so a write to either is seen through
     * both.
     */
    public static final int[] attrGroup12 = new int[]{
            2130969217,
            2130969218
    };

    public static final int[] attrGroup13 = new int[]{
            2130968670,
            2130968671
    };

    public static final int[] attrGroup14 = new int[]{
            2130968665,
            2130969020,
            2130969230,
            2130969387
    };

    /**
     * A new id goes where ascending order puts it. For example, a value between 2130968966 and
     * 2130969377 would sit at index 2 and push 2130969377 to index 3.
     */
    public static final int[] attrGroup15 = new int[]{
            2130968876,
            2130968966,
            2130969377,
            2130969378,
            2130969383
    };

    /**
     * ImagePager's attributes, by index: crop, height, width, infinite, zoomable.
     */
    public static final int[] imagePagerAttrs = attrGroup6;

    /**
     * RippleView's attributes, by index: drawable, colour.
     */
    public static final int[] rippleViewAttrs = attrGroup12;

    static {
        // single-attribute arrays that are built and never kept
        (new int[1])[0] = 16842931;
        (new int[1])[0] = 16843071;
        (new int[1])[0] = 2130968619;
        (new int[1])[0] = 2130968698;
        (new int[1])[0] = 2130968963;
        (new int[1])[0] = 2130968658;
        (new int[1])[0] = 16842948;
        (new int[1])[0] = 2130969305;
        (new int[1])[0] = 2130968898;
        (new int[1])[0] = 2130969017;
        (new int[1])[0] = 2130968661;
        (new int[1])[0] = 16843161;
        (new int[1])[0] = 2130969385;
        (new int[1])[0] = 2130969395;
        (new int[1])[0] = 2130968833;
        (new int[1])[0] = 2130969229;
    }

}
