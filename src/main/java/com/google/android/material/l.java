/*
 * Provides fixed lookup data and no behaviour: int[] fields that list attribute ids in a set
 * order, and int fields that hold positions inside such lists. A reader takes an array, then uses
 * a position constant to pick one entry from it, or from a result laid out in the same order. No
 * code here ties a given position constant to a given array; that pairing lives only in the code
 * that reads these fields. The int constants are compile-time constants, while the arrays are
 * created once when the class initializes and are shared by every reader.
 */
package com.google.android.material;

/**
 * Styleable attribute arrays and the indices of attributes within them.
 */
public final class l {

    /**
     * Four ids, so only positions 0 to 3 exist; direct access at 4 or above throws
     * ArrayIndexOutOfBoundsException. The field is final but the array is not, so any caller can
     * overwrite an entry, and every other reader then sees the changed id. Correct results
     * therefore depend on no reader ever writing into these arrays.
     */
    public static final int[] A = {16843033, 2130969626, 2130969795, 2130969796};

    /**
     * A constant expression, so javac copies the literal 2 into each class that reads A0, and
     * changing the value here reaches those classes only after they are recompiled. Every int
     * field in this class is declared the same way. The int[] fields are different: they are built
     * at class initialization and read at run time.
     */
    public static final int A0 = 2;

    /**
     * 124 ids, so positions run from 0 to 123. The largest position constant in this class is 71,
     * and only six arrays are long enough to hold it: A1, B1, B6, D1, E and x2. Entries rise in
     * numeric order. Inserting an id in the middle moves every later id up by one, so a position
     * constant aimed past the insertion point would then select a different id.
     */
    public static final int[] A1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631,
            2130968634, 2130968669, 2130968670, 2130968671, 2130968743, 2130968895, 2130968896, 2130968983, 2130969087,
            2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095,
            2130969096, 2130969097, 2130969098, 2130969099, 2130969101, 2130969102, 2130969103, 2130969104,
            2130969105, 2130969127, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237,
            2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245,
            2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
            2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261,
            2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269,
            2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
            2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286,
            2130969287, 2130969290, 2130969295, 2130969437, 2130969438, 2130969486, 2130969494, 2130969500,
            2130969525, 2130969526, 2130969527, 2130969839, 2130969841, 2130969843, 2130969864};

    /**
     * Two ids, so only positions 0 and 1 are valid.
     */
    public static final int[] A2 = {2130969169, 2130969173};

    public static final int A3 = 5;

    /**
     * Six ids. The same id can sit at a different position in different arrays: 2130969437 is at
     * position 4 here, at 112 in A1 and at 3 in L4. A position constant is therefore meaningful
     * only against the array it was worked out for.
     */
    public static final int[] A4 = {2130968637, 2130968936, 2130969224, 2130969397, 2130969437, 2130969591};

    public static final int A5 = 9;

    public static final int A6 = 0;

    /**
     * A7 through T7, taken in name order, hold 50 through 59 and then 62 through 71, following z7
     * = 49. An array read at these positions needs at least 51 entries for A7 and 72 for T7. Only
     * A1, B1, B6, D1, E and x2 reach 51, and all six also reach 72.
     */
    public static final int A7 = 50;

    /**
     * Four ids, positions 0 to 3. It is the same length as A, but the ids differ, so one position
     * picks different ids in A and B.
     */
    public static final int[] B = {16843074, 2130969791, 2130969792, 2130969793};

    public static final int B0 = 3;

    /**
     * 115 ids, positions 0 to 114. It shares long runs of ids with A1 and D1, but the ids in front
     * of those runs differ, so a shared id lands at a different position in each: 2130968669 is at
     * 25 here, at 29 in A1 and at 31 in D1.
     */
    public static final int[] B1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
            16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
            16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968669, 2130968670, 2130968671,
            2130968743, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968892, 2130968895,
            2130968896, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
            2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969101, 2130969102,
            2130969103, 2130969104, 2130969105, 2130969127, 2130969224, 2130969232, 2130969233, 2130969234,
            2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
            2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
            2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
            2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
            2130969275, 2130969276, 2130969277, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
            2130969284, 2130969285, 2130969286, 2130969287, 2130969290, 2130969291, 2130969295};

    /**
     * Two ids; positions 0 and 1 only.
     */
    public static final int[] B2 = {16843436, 16843437};

    public static final int B3 = 6;

    public static final int[] B4 = {2130968952, 2130969225};

    /**
     * Five ids, positions 0 to 4. Its last id, 2130969503, sits at position 4 here, at 17 in Y7
     * and at 22 in a.
     */
    public static final int[] B5 = {16842930, 16843126, 16843131, 16843362, 2130969503};

    /**
     * 72 ids, positions 0 to 71. This makes 71, the largest position constant in the class (T7),
     * exactly the last valid position here; one step further, 72, would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] B6 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968695,
            2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703,
            2130968704, 2130968705, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934,
            2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020,
            2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969034, 2130969035,
            2130969038, 2130969132, 2130969133, 2130969134, 2130969135, 2130969141, 2130969142, 2130969143,
            2130969144, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969496, 2130969497,
            2130969498, 2130969517, 2130969518, 2130969519, 2130969572, 2130969580, 2130969629, 2130969630,
            2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969661, 2130969662, 2130969663};

    public static final int B7 = 51;

    /**
     * Seven ids, positions 0 to 6.
     */
    public static final int[] C = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    public static final int C0 = 4;

    public static final int[] C1 = {2130968898, 2130969499};

    public static final int[] C2 = {2130968653, 2130968654, 2130968655, 2130968656};

    public static final int C3 = 7;

    public static final int[] C4 = {2130969707, 2130969708, 2130969709};

    public static final int[] C5 = {16842960, 2130968897};

    public static final int C6 = 0;

    public static final int C7 = 52;

    /**
     * 22 ids. The last four, 2130969107, 2130969117, 2130969710 and 2130969765, also close l6 in
     * the same order, at positions 18 to 21 here and 12 to 15 there.
     */
    public static final int[] D = {16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130968984,
            2130968985, 2130968986, 2130968987, 2130968989, 2130968990, 2130968991, 2130968992, 2130969009,
            2130969071, 2130969107, 2130969117, 2130969221, 2130969300, 2130969710, 2130969765};

    public static final int D0 = 5;

    /**
     * 122 ids, positions 0 to 121. Compared with A1 it carries extra ids such as 16843189,
     * 16843190, 2130968891 and 2130968961, which push shared ids further back: 2130968631 is at 29
     * here and at 27 in A1.
     */
    public static final int[] D1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968631, 2130968634, 2130968669, 2130968670, 2130968671, 2130968743, 2130968891, 2130968895,
            2130968896, 2130968961, 2130968983, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091,
            2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099,
            2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969127, 2130969232, 2130969233,
            2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241,
            2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
            2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
            2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969274, 2130969275,
            2130969276, 2130969277, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
            2130969285, 2130969286, 2130969287, 2130969290, 2130969295, 2130969437, 2130969438, 2130969486,
            2130969494, 2130969500, 2130969527, 2130969841, 2130969843};

    /**
     * Six consecutive ids, so position i holds 2130969326 + i; for example, position 3 holds
     * 2130969329.
     */
    public static final int[] D2 = {2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331};

    public static final int D3 = 8;

    public static final int[] D4 = {16843093, 16843097, 16843173, 2130969322, 2130969572};

    /**
     * Holds the same six ids in the same order as h, yet it is a separate array object. D5 == h is
     * false while Arrays.equals(D5, h) is true, and writing into one leaves the other unchanged.
     */
    public static final int[] D5 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static final int D6 = 1;

    public static final int D7 = 53;

    /**
     * 127 ids, the longest array here, so positions 0 to 126 are valid. Every position constant in
     * this class is at most 71 and falls inside it.
     */
    public static final int[] E = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
            2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
            2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
            2130968608, 2130968609, 2130968610, 2130968615, 2130968619, 2130968620, 2130968621, 2130968622,
            2130968643, 2130968688, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968720,
            2130968721, 2130968748, 2130968759, 2130968815, 2130968831, 2130968834, 2130968836, 2130968837,
            2130968838, 2130968839, 2130968858, 2130968861, 2130968875, 2130968915, 2130968962, 2130968967,
            2130968968, 2130968974, 2130968979, 2130968996, 2130968997, 2130969001, 2130969002, 2130969004,
            2130969145, 2130969164, 2130969303, 2130969304, 2130969305, 2130969306, 2130969309, 2130969310,
            2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969475,
            2130969476, 2130969477, 2130969502, 2130969504, 2130969531, 2130969533, 2130969534, 2130969535,
            2130969560, 2130969565, 2130969567, 2130969568, 2130969614, 2130969615, 2130969673, 2130969733,
            2130969735, 2130969736, 2130969737, 2130969739, 2130969740, 2130969741, 2130969742, 2130969753,
            2130969754, 2130969816, 2130969817, 2130969819, 2130969820, 2130969859, 2130969874, 2130969875,
            2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883};

    public static final int E0 = 6;

    public static final int[] E1 = {2130969216, 2130969645};

    /**
     * Six ids, positions 0 to 5.
     */
    public static final int[] E2 = {16843296, 16843916, 2130969598, 2130969599, 2130969600, 2130969601};

    public static final int E3 = 9;

    /**
     * 14 ids, positions 0 to 13.
     */
    public static final int[] E4 = {2130968660, 2130969005, 2130969184, 2130969185, 2130969190, 2130969191, 2130969195,
            2130969196, 2130969197, 2130969209, 2130969210, 2130969211, 2130969220, 2130969381};

    /**
     * A single id, so 0 is the only valid position. The same id, 16843161, is at position 1 in i
     * and at position 0 in j.
     */
    public static final int[] E5 = {16843161};

    public static final int E6 = 2;

    public static final int E7 = 54;

    /**
     * 12 ids, positions 0 to 11.
     */
    public static final int[] F = {2130968652, 2130968662, 2130968663, 2130968665, 2130968666, 2130968667, 2130969147,
            2130969148, 2130969374, 2130969454, 2130969857, 2130969858};

    public static final int F0 = 7;

    public static final int[] F1 = {16842931, 2130969227, 2130969228, 2130969229, 2130969278, 2130969288, 2130969289};

    public static final int F2 = 0;

    /**
     * 13 ids, positions 0 to 12.
     */
    public static final int[] F3 = {16843237, 2130968727, 2130968751, 2130968753, 2130968754, 2130968755, 2130968756,
            2130969547, 2130969572, 2130969580, 2130969639, 2130969648, 2130969649};

    public static final int[] F4 = {2130969130, 2130969193, 2130969383, 2130969468, 2130969474};

    public static final int[] F5 = {2130968956};

    public static final int F6 = 3;

    public static final int F7 = 55;

    /**
     * G through R hold 0 through 11 in name order, one apart, so an array read at R needs at least
     * 12 entries.
     */
    public static final int G = 0;

    public static final int G0 = 8;

    public static final int[] G1 = {2130968641, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943,
            2130968945, 2130968946, 2130968947, 2130969384};

    public static final int G2 = 1;

    public static final int[] G3 = {16843015, 2130968712, 2130968714, 2130968716, 2130968717, 2130968722, 2130968742,
            2130968758, 2130969026, 2130969033, 2130969854};

    /**
     * 35 ids, positions 0 to 34.
     */
    public static final int[] G4 = {16842931, 16842964, 16842973, 16843039, 2130968690, 2130968975, 2130968976,
            2130968994, 2130969005, 2130969130, 2130969185, 2130969187, 2130969189, 2130969190, 2130969191,
            2130969192, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
            2130969204, 2130969208, 2130969211, 2130969212, 2130969381, 2130969572, 2130969580, 2130969651,
            2130969652, 2130969653, 2130969654, 2130969823};

    /**
     * 14 ids, positions 0 to 13.
     */
    public static final int[] G5 = {16843044, 16843045, 16843074, 2130969593, 2130969620, 2130969669, 2130969670,
            2130969674, 2130969785, 2130969786, 2130969787, 2130969827, 2130969837, 2130969838};

    public static final int G6 = 4;

    public static final int G7 = 56;

    public static final int H = 1;

    public static final int H0 = 9;

    public static final int[] H1 = {2130968639, 2130968640, 2130968668, 2130968814, 2130968988, 2130969124, 2130969613,
            2130969776};

    public static final int H2 = 2;

    public static final int H3 = 0;

    public static final int[] H4 = {2130968790, 2130969706};

    public static final int[] H5 = {2130969854};

    public static final int H6 = 5;

    public static final int H7 = 57;

    public static final int I = 2;

    public static final int I0 = 10;

    /**
     * One id, 2130969005, so any position other than 0 throws. This id recurs in many arrays at
     * different places, for instance at position 2 in T, 4 in N1 and 12 in a.
     */
    public static final int[] I1 = {2130969005};

    public static final int I2 = 3;

    public static final int I3 = 1;

    public static final int[] I4 = {2130968642, 2130968980, 2130968981, 2130968982, 2130969299, 2130969371, 2130969378,
            2130969442, 2130969451, 2130969462, 2130969548, 2130969621, 2130969622, 2130969623, 2130969624,
            2130969625, 2130969824, 2130969825, 2130969826};

    public static final int[] I5 = {16842754, 16842994, 16843087};

    public static final int I6 = 6;

    public static final int I7 = 58;

    public static final int J = 3;

    public static final int J0 = 11;

    public static final int[] J1 = {2130968805, 2130969005, 2130969047, 2130969048, 2130969137, 2130969590, 2130969595};

    public static final int J2 = 4;

    public static final int J3 = 2;

    public static final int[] J4 = {16843126, 16843465, 2130969465};

    /**
     * 27 ids. The run 2130969677 to 2130969698 fills positions 0 to 21, then 2130969700,
     * 2130969701, 2130969703, 2130969704 and 2130969705 fill 22 to 26. From position 22 on, an
     * entry is therefore no longer 2130969677 plus its position: position 22 holds 2130969700, not
     * 2130969699.
     */
    public static final int[] J5 = {2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683,
            2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691,
            2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969700,
            2130969701, 2130969703, 2130969704, 2130969705};

    public static final int J6 = 7;

    public static final int J7 = 59;

    public static final int K = 4;

    public static final int K0 = 12;

    public static final int[] K1 = {2130968672, 2130968673};

    public static final int K2 = 5;

    public static final int K3 = 3;

    public static final int[] K4 = {2130969636};

    public static final int K5 = 0;

    public static final int K6 = 8;

    public static final int K7 = 62;

    public static final int L = 5;

    public static final int L0 = 13;

    /**
     * L1 = 0 and M1 = 1 begin at zero, and O1 through Z1 start again at 0 and climb to 11. Values
     * repeat across such runs, so the number alone does not show which array a constant belongs
     * to.
     */
    public static final int L1 = 0;

    /**
     * 22 ids, positions 0 to 21.
     */
    public static final int[] L2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968660, 2130968661,
            2130968923, 2130969005, 2130969150, 2130969152, 2130969153, 2130969154, 2130969157, 2130969158,
            2130969547, 2130969572, 2130969580, 2130969648, 2130969649, 2130969814};

    public static final int L3 = 4;

    public static final int[] L4 = {16842972, 16843551, 2130969266, 2130969437, 2130969864};

    public static final int L5 = 1;

    public static final int L6 = 9;

    public static final int L7 = 63;

    public static final int M = 6;

    public static final int M0 = 14;

    public static final int M1 = 1;

    public static final int M2 = 0;

    public static final int M3 = 6;

    public static final int[] M4 = {2130969354};

    public static final int M5 = 2;

    public static final int M6 = 10;

    public static final int M7 = 64;

    public static final int N = 7;

    public static final int N0 = 15;

    /**
     * 17 ids, positions 0 to 16, with 2130969005 at position 4.
     */
    public static final int[] N1 = {16842766, 2130968660, 2130968661, 2130968687, 2130969005, 2130969023, 2130969062,
            2130969063, 2130969137, 2130969149, 2130969376, 2130969521, 2130969547, 2130969572, 2130969580,
            2130969590, 2130969852};

    public static final int N2 = 1;

    public static final int N3 = 7;

    public static final int N4 = 0;

    public static final int N5 = 3;

    public static final int N6 = 11;

    public static final int N7 = 65;

    public static final int O = 8;

    public static final int O0 = 16;

    public static final int O1 = 0;

    public static final int O2 = 2;

    public static final int O3 = 8;

    public static final int[] O4 = {2130969388, 2130969856};

    public static final int O5 = 4;

    public static final int O6 = 12;

    public static final int O7 = 66;

    public static final int P = 9;

    public static final int P0 = 17;

    public static final int P1 = 1;

    public static final int P2 = 3;

    public static final int P3 = 9;

    public static final int[] P4 = {2130969467, 2130969473};

    public static final int P5 = 5;

    public static final int P6 = 13;

    public static final int P7 = 67;

    public static final int Q = 10;

    public static final int Q0 = 18;

    public static final int Q1 = 2;

    public static final int Q2 = 4;

    public static final int Q3 = 10;

    /**
     * 12 ids, positions 0 to 11.
     */
    public static final int[] Q4 = {16842948, 16842987, 16842993, 2130969064, 2130969065, 2130969066, 2130969067,
            2130969068, 2130969226, 2130969546, 2130969612, 2130969627};

    public static final int Q5 = 6;

    public static final int Q6 = 14;

    public static final int Q7 = 68;

    public static final int R = 11;

    public static final int R0 = 19;

    public static final int R1 = 3;

    public static final int R2 = 5;

    public static final int[] R3 = {2130969640, 2130969641};

    public static final int[] R4 = {2130969178};

    public static final int R5 = 7;

    public static final int R6 = 15;

    public static final int R7 = 69;

    /**
     * Nine ids, positions 0 to 8.
     */
    public static final int[] S = {16843065, 2130969136, 2130969171, 2130969387, 2130969586, 2130969588, 2130969828,
            2130969831, 2130969836};

    public static final int S0 = 20;

    public static final int S1 = 4;

    public static final int S2 = 6;

    public static final int[] S3 = {2130968973, 2130968975, 2130968976, 2130968978, 2130969222};

    public static final int[] S4 = {2130968679};

    public static final int S5 = 8;

    public static final int S6 = 16;

    public static final int S7 = 70;

    /**
     * 17 ids. Positions 3 to 9 hold the consecutive ids 2130969055 to 2130969061, so within that
     * stretch position p holds 2130969052 + p.
     */
    public static final int[] T = {2130968617, 2130968660, 2130969005, 2130969055, 2130969056, 2130969057, 2130969058,
            2130969059, 2130969060, 2130969061, 2130969140, 2130969382, 2130969446, 2130969468, 2130969470,
            2130969471, 2130969545};

    public static final int T0 = 21;

    public static final int T1 = 5;

    public static final int T2 = 7;

    public static final int T3 = 0;

    public static final int T4 = 0;

    public static final int T5 = 9;

    public static final int T6 = 17;

    public static final int T7 = 71;

    public static final int[] U = {16843072, 2130968890, 2130969188};

    public static final int U0 = 22;

    public static final int U1 = 6;

    public static final int U2 = 8;

    public static final int U3 = 1;

    public static final int[] U4 = {16842804, 16843087, 16843088, 2130968953, 2130968955, 2130969005, 2130969120,
            2130969138, 2130969446, 2130969648, 2130969649, 2130969797};

    public static final int U5 = 10;

    public static final int U6 = 18;

    public static final int[] U7 = {16842804, 2130969021, 2130969022};

    /**
     * 24 ids. Positions 14 to 20 hold exactly the seven ids of r2 in the same order, so 2130969468
     * is at 17 here and at 3 in r2. Its first five ids also open i5, so positions 0 to 4 agree
     * between V and i5 and they differ from position 5 on.
     */
    public static final int[] V = {16843039, 16843040, 16843840, 2130968660, 2130968674, 2130968675, 2130968676,
            2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130968683, 2130969125, 2130969323,
            2130969324, 2130969325, 2130969468, 2130969470, 2130969471, 2130969474, 2130969572, 2130969580,
            2130969585};

    public static final int V0 = 23;

    public static final int V1 = 7;

    public static final int V2 = 9;

    public static final int V3 = 2;

    /**
     * 27 ids, positions 0 to 26.
     */
    public static final int[] V4 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968632,
            2130968633, 2130968644, 2130968795, 2130968889, 2130968954, 2130969126, 2130969130, 2130969138,
            2130969159, 2130969223, 2130969528, 2130969529, 2130969557, 2130969558, 2130969559, 2130969655,
            2130969664, 2130969853, 2130969865};

    public static final int V5 = 11;

    public static final int V6 = 19;

    /**
     * V7, W7 and X7 hold 0, 1 and 2. The run resumes at a7 = 24 and climbs one per name through z7
     * = 49, and A7 takes 50 after that.
     */
    public static final int V7 = 0;

    public static final int W = 0;

    public static final int W0 = 24;

    public static final int W1 = 8;

    public static final int W2 = 10;

    public static final int W3 = 3;

    /**
     * Ten ids. Positions 0 to 4 hold 2130968918 to 2130968922; 2130968923 is left out, so position
     * 5 holds 2130968924 and each later position is one higher than a plain run would give.
     */
    public static final int[] W4 = {2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968924, 2130968925,
            2130968926, 2130968927, 2130968928};

    public static final int W5 = 12;

    public static final int W6 = 20;

    public static final int W7 = 1;

    public static final int X = 1;

    public static final int X0 = 25;

    public static final int X1 = 9;

    public static final int X2 = 11;

    public static final int X3 = 4;

    public static final int X4 = 0;

    public static final int X5 = 13;

    public static final int X6 = 21;

    public static final int X7 = 2;

    public static final int Y = 2;

    public static final int Y0 = 26;

    public static final int Y1 = 10;

    public static final int Y2 = 12;

    public static final int[] Y3 = {2130968722, 2130969854};

    public static final int Y4 = 1;

    public static final int Y5 = 14;

    public static final int Y6 = 22;

    /**
     * 30 ids. Positions 5 to 10 hold 2130968900 to 2130968905, the same six consecutive ids that
     * sit at positions 3 to 8 in a.
     */
    public static final int[] Y7 = {16842927, 16843072, 2130968713, 2130968803, 2130968804, 2130968900, 2130968901,
            2130968902, 2130968903, 2130968904, 2130968905, 2130969318, 2130969320, 2130969373, 2130969381,
            2130969444, 2130969445, 2130969503, 2130969656, 2130969658, 2130969659, 2130969798, 2130969802,
            2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969810, 2130969811};

    public static final int Z = 3;

    public static final int Z0 = 27;

    public static final int Z1 = 11;

    public static final int Z2 = 13;

    public static final int Z3 = 0;

    public static final int Z4 = 2;

    public static final int Z5 = 15;

    public static final int Z6 = 23;

    /**
     * Eight ids, positions 0 to 7.
     */
    public static final int[] Z7 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968660};

    /**
     * 29 ids, positions 0 to 28.
     */
    public static final int[] a = {2130968651, 2130968658, 2130968659, 2130968900, 2130968901, 2130968902, 2130968903,
            2130968904, 2130968905, 2130968944, 2130968971, 2130968972, 2130969005, 2130969131, 2130969139, 2130969145,
            2130969146, 2130969150, 2130969170, 2130969194, 2130969318, 2130969447, 2130969503, 2130969523, 2130969524,
            2130969656, 2130969660, 2130969798, 2130969813};

    public static final int a0 = 4;

    public static final int a1 = 28;

    public static final int a2 = 12;

    public static final int a3 = 14;

    public static final int a4 = 1;

    public static final int a5 = 3;

    public static final int a6 = 16;

    public static final int a7 = 24;

    /**
     * 12 ids. Its first eleven also appear in s2 one position later, at 1 to 11, because s2 opens
     * with 16843551 while this array starts at 16843552.
     */
    public static final int[] a8 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130969839};

    /**
     * One id; position 0 only.
     */
    public static final int[] b = {16842931};

    public static final int b0 = 5;

    public static final int b1 = 29;

    public static final int b2 = 15;

    public static final int b3 = 15;

    public static final int[] b4 = {2130969572, 2130969580};

    public static final int b5 = 4;

    public static final int b6 = 17;

    public static final int b7 = 25;

    public static final int[] b8 = {16842960, 2130968650, 2130968893, 2130968894, 2130968999, 2130969225, 2130969434,
            2130969486, 2130969628, 2130969840, 2130969842};

    public static final int[] c = {16843071};

    public static final int c0 = 6;

    public static final int c1 = 30;

    public static final int c2 = 16;

    public static final int c3 = 16;

    public static final int c4 = 0;

    public static final int c5 = 5;

    public static final int c6 = 18;

    public static final int c7 = 26;

    public static final int[] c8 = {2130968897, 2130969541, 2130969542, 2130969543, 2130969544};

    /**
     * No entries at all, so no position is valid. Any index, 0 included, throws
     * ArrayIndexOutOfBoundsException on direct access, and a loop over it runs zero times.
     */
    public static final int[] d = {};

    public static final int d0 = 7;

    public static final int d1 = 31;

    public static final int[] d2 = {2130968672};

    public static final int d3 = 19;

    public static final int d4 = 1;

    public static final int d5 = 6;

    public static final int d6 = 19;

    public static final int d7 = 27;

    public static final int[] d8 = {16842752, 16842970, 2130969469, 2130969472, 2130969775};

    /**
     * Six ids that all appear in a too. The first two keep their places, 0 and 1, in both arrays,
     * but 2130969131 is at 3 here and at 13 in a.
     */
    public static final int[] e = {2130968651, 2130968658, 2130968802, 2130969131, 2130969660, 2130969813};

    public static final int e0 = 8;

    public static final int e1 = 32;

    public static final int e2 = 0;

    public static final int e3 = 20;

    public static final int[] e4 = {2130969779, 2130969780, 2130969781, 2130969832, 2130969833, 2130969834};

    public static final int e5 = 7;

    public static final int e6 = 20;

    public static final int e7 = 28;

    public static final int[] e8 = {16842964, 2130968660, 2130968661};

    /**
     * Two ids; positions 0 and 1 only.
     */
    public static final int[] f = {2130969036, 2130969176};

    public static final int f0 = 9;

    public static final int f1 = 33;

    public static final int[] f2 = {2130969205, 2130969301};

    public static final int f3 = 21;

    public static final int[] f4 = {16843958, 16844159, 2130969300};

    public static final int f5 = 8;

    public static final int f6 = 21;

    public static final int f7 = 29;

    public static final int[] f8 = {16842948};

    /**
     * Eight ids, positions 0 to 7.
     */
    public static final int[] g = {16842994, 2130968715, 2130968718, 2130969307, 2130969308, 2130969443, 2130969594,
            2130969602};

    public static final int g0 = 10;

    public static final int g1 = 34;

    public static final int[] g2 = {2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115};

    public static final int[] g3 = {16842766, 2130968749, 2130969569, 2130969605};

    public static final int g4 = 0;

    public static final int g5 = 9;

    public static final int g6 = 22;

    public static final int g7 = 30;

    public static final int[] g8 = {16842960, 16842994, 16842995};

    /**
     * Nothing links this array to D5, which holds the same ids, so an edit to one of them has to
     * be judged separately for the other.
     */
    public static final int[] h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static final int h0 = 11;

    public static final int h1 = 35;

    /**
     * Ten ids, positions 0 to 9.
     */
    public static final int[] h2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969106, 2130969116,
            2130969117, 2130969118, 2130969848};

    public static final int h3 = 0;

    public static final int h4 = 1;

    public static final int[] h5 = {2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912,
            2130969572, 2130969580, 2130969648, 2130969649};

    public static final int h6 = 23;

    public static final int h7 = 31;

    public static final int[] i = {16842960, 16843161};

    public static final int i0 = 12;

    public static final int i1 = 36;

    public static final int[] i2 = {16843017, 16843264, 2130969121};

    public static final int i3 = 1;

    public static final int i4 = 2;

    public static final int[] i5 = {16843039, 16843040, 16843840, 2130968660, 2130968674, 2130968917, 2130969572,
            2130969580};

    public static final int i6 = 24;

    public static final int i7 = 32;

    public static final int[] j = {16843161, 16843849, 16843850, 16843851};

    public static final int j0 = 13;

    public static final int j1 = 37;

    public static final int j2 = 0;

    public static final int j3 = 2;

    public static final int[] j4 = {16842804, 16844159, 2130969300};

    public static final int j5 = 2;

    public static final int j6 = 25;

    public static final int j7 = 33;

    /**
     * Nine ids, positions 0 to 8.
     */
    public static final int[] k = {16842964, 16843919, 16844096, 2130969005, 2130969037, 2130969296, 2130969297,
            2130969298, 2130969646};

    public static final int k0 = 14;

    public static final int k1 = 39;

    public static final int k2 = 1;

    public static final int k3 = 3;

    public static final int k4 = 0;

    public static final int k5 = 3;

    public static final int k6 = 26;

    public static final int k7 = 34;

    public static final int l = 0;

    public static final int l0 = 15;

    public static final int l1 = 40;

    public static final int l2 = 2;

    public static final int[] l3 = {16843277, 2130968948, 2130968949, 2130968950, 2130968951, 2130969453, 2130969532,
            2130969884, 2130969885, 2130969886};

    public static final int l4 = 1;

    public static final int l5 = 4;

    /**
     * 16 ids, positions 0 to 15.
     */
    public static final int[] l6 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130969107, 2130969117, 2130969710, 2130969765};

    public static final int l7 = 35;

    public static final int m = 1;

    public static final int m0 = 16;

    public static final int m1 = 41;

    public static final int[] m2 = {16842755, 16842960, 16842961};

    public static final int m3 = 1;

    public static final int m4 = 2;

    public static final int m5 = 5;

    public static final int m6 = 0;

    public static final int m7 = 36;

    public static final int n = 2;

    public static final int n0 = 17;

    public static final int[] n1 = {2130968750, 2130968771, 2130968772, 2130968773, 2130969569, 2130969603, 2130969605};

    public static final int[] n2 = {16842755, 16842961};

    public static final int n3 = 2;

    public static final int[] n4 = {2130968793, 2130969215};

    public static final int n5 = 6;

    public static final int n6 = 1;

    public static final int n7 = 37;

    public static final int o = 3;

    public static final int o0 = 18;

    public static final int[] o1 = {2130969172, 2130969174, 2130969175};

    public static final int[] o2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};

    public static final int o3 = 3;

    public static final int[] o4 = {2130969319, 2130969321, 2130969446, 2130969657, 2130969799};

    /**
     * 23 ids, positions 0 to 22.
     */
    public static final int[] o5 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969128, 2130969129,
            2130969218, 2130969219, 2130969389, 2130969777, 2130969778, 2130969782, 2130969783, 2130969784,
            2130969788, 2130969789, 2130969790, 2130969794, 2130969828, 2130969829, 2130969830, 2130969835};

    public static final int o6 = 2;

    public static final int o7 = 38;

    public static final int p = 4;

    public static final int p0 = 19;

    public static final int[] p1 = {2130968791, 2130968794};

    public static final int[] p2 = {16843173, 16844052};

    public static final int p3 = 4;

    public static final int p4 = 0;

    public static final int[] p5 = {2130969609, 2130969610, 2130969611};

    public static final int p6 = 3;

    public static final int p7 = 39;

    public static final int q = 5;

    public static final int q0 = 20;

    public static final int q1 = 0;

    /**
     * 14 ids, positions 0 to 13.
     */
    public static final int[] q2 = {2130968629, 2130968684, 2130968706, 2130968914, 2130968935, 2130969165, 2130969166,
            2130969167, 2130969168, 2130969466, 2130969549, 2130969550, 2130969551, 2130969866};

    public static final int q3 = 6;

    public static final int q4 = 1;

    public static final int[] q5 = {16843039, 2130968612, 2130968635, 2130968657, 2130968660, 2130968661, 2130969005,
            2130969372, 2130969572, 2130969580};

    public static final int q6 = 4;

    public static final int q7 = 40;

    public static final int r = 6;

    public static final int r0 = 21;

    public static final int r1 = 1;

    public static final int[] r2 = {2130969323, 2130969324, 2130969325, 2130969468, 2130969470, 2130969471, 2130969474};

    public static final int r3 = 7;

    public static final int r4 = 2;

    public static final int r5 = 0;

    public static final int r6 = 5;

    public static final int r7 = 41;

    public static final int s = 7;

    public static final int s0 = 23;

    public static final int[] s1 = {2130968792, 2130969354, 2130969570};

    /**
     * 19 ids. It opens with 16843551 like t2, but it keeps 16843552 and 16843553, which t2 lacks.
     * From position 1 on the two arrays therefore hold different ids: here position 1 is 16843552,
     * and in t2 it is 16843554.
     */
    public static final int[] s2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968937, 2130969123, 2130969437, 2130969439, 2130969839,
            2130969841, 2130969843};

    public static final int s3 = 8;

    public static final int s4 = 3;

    public static final int s5 = 1;

    public static final int s6 = 6;

    public static final int s7 = 42;

    public static final int t = 8;

    public static final int[] t0 = {2130968626};

    public static final int t1 = 0;

    /**
     * 21 ids. Its first 16 entries match v2 position for position, but the tails differ by one:
     * here 2130969868 to 2130969872 fill 16 to 20, while v2 starts its tail with 2130969867. The
     * id 2130969868 is therefore at 16 here and at 17 in v2.
     */
    public static final int[] t2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968937, 2130969123, 2130969437, 2130969439, 2130969841, 2130969843, 2130969868,
            2130969869, 2130969870, 2130969871, 2130969872};

    public static final int t3 = 9;

    public static final int t4 = 4;

    public static final int t5 = 2;

    public static final int t6 = 7;

    public static final int t7 = 43;

    public static final int[] u = {2130969637, 2130969638, 2130969642, 2130969643};

    public static final int[] u0 = {2130969530, 2130969583};

    public static final int u1 = 1;

    /**
     * 12 ids, positions 0 to 11.
     */
    public static final int[] u2 = {2130968937, 2130968983, 2130969123, 2130969214, 2130969439, 2130969486, 2130969488,
            2130969489, 2130969490, 2130969491, 2130969607, 2130969841};

    /**
     * Ten ids, positions 0 to 9.
     */
    public static final int[] u3 = {16843191, 16843192, 16843193, 16843194, 2130969186, 2130969198, 2130969199,
            2130969206, 2130969207, 2130969211};

    public static final int[] u4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static final int u5 = 3;

    public static final int u6 = 8;

    public static final int u7 = 44;

    public static final int[] v = {2130969292, 2130969293, 2130969294};

    /**
     * 13 ids, positions 0 to 12.
     */
    public static final int[] v0 = {16843071, 16843072, 2130968724, 2130968725, 2130968726, 2130968728, 2130968729,
            2130968730, 2130968906, 2130968907, 2130968909, 2130968910, 2130968912};

    public static final int v1 = 2;

    public static final int[] v2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968937, 2130969123, 2130969437, 2130969439, 2130969841, 2130969843, 2130969867,
            2130969868, 2130969869, 2130969870, 2130969871};

    public static final int v3 = 0;

    /**
     * 23 ids, positions 0 to 22.
     */
    public static final int[] v4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
            16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968628,
            2130968899, 2130969157, 2130969158, 2130969455, 2130969587, 2130969822};

    public static final int v5 = 4;

    public static final int v6 = 9;

    public static final int v7 = 45;

    public static final int w = 0;

    public static final int[] w0 = {16843016, 2130968745, 2130968746, 2130968747};

    /**
     * 24 ids, positions 0 to 23.
     */
    public static final int[] w1 = {2130968806, 2130968807, 2130968808, 2130968913, 2130969039, 2130969040, 2130969041,
            2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969054, 2130969119, 2130969377,
            2130969554, 2130969556, 2130969647, 2130969798, 2130969800, 2130969801, 2130969808, 2130969812,
            2130969815};

    public static final int[] w2 = {2130969123, 2130969439, 2130969440, 2130969441, 2130969456, 2130969458, 2130969459,
            2130969845, 2130969846, 2130969847, 2130969861, 2130969862, 2130969863};

    public static final int w3 = 1;

    public static final int[] w4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969520,
            2130969650};

    public static final int w5 = 5;

    public static final int w6 = 10;

    public static final int w7 = 46;

    public static final int x = 1;

    /**
     * 42 ids, positions 0 to 41. A constant of 41, such as m1, would be its last position, and one
     * of 50 or more, such as A7, falls outside it.
     */
    public static final int[] x0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968751,
            2130968752, 2130968756, 2130968757, 2130968760, 2130968761, 2130968762, 2130968764, 2130968765,
            2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968775, 2130968776, 2130968777,
            2130968779, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801,
            2130969023, 2130969137, 2130969151, 2130969156, 2130969547, 2130969572, 2130969580, 2130969590,
            2130969755, 2130969770};

    public static final int[] x1 = {2130969230, 2130969231};

    /**
     * 76 ids, positions 0 to 75. Like A1, B1 and D1 it holds a long run from 2130969232 upward,
     * but with fewer ids in front of it. As a result 2130969232 is at position 16 here, 55 in A1,
     * 57 in B1 and 59 in D1.
     */
    public static final int[] x2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
            16843702, 2130968669, 2130968670, 2130968671, 2130968743, 2130968895, 2130968896, 2130969127, 2130969232,
            2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240,
            2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248,
            2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256,
            2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
            2130969265, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
            2130969274, 2130969275, 2130969276, 2130969277, 2130969279, 2130969280, 2130969281, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969290, 2130969295, 2130969375,
            2130969379, 2130969386, 2130969390};

    public static final int x3 = 2;

    public static final int[] x4 = {2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396};

    public static final int x5 = 6;

    public static final int x6 = 12;

    public static final int x7 = 47;

    public static final int y = 2;

    /**
     * y0 = 0 and z0 = 1 sit just below A0 = 2, so y0, z0 and A0 through Z0 step from 0 to 27, one
     * per name.
     */
    public static final int y0 = 0;

    public static final int[] y1 = {16843173, 16843551, 16844359, 2130968627, 2130969217};

    public static final int[] y2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968972, 2130968977,
            2130969380, 2130969589};

    public static final int y3 = 3;

    /**
     * Ten ids, positions 0 to 9.
     */
    public static final int[] y4 = {2130968631, 2130968634, 2130968983, 2130969436, 2130969438, 2130969486, 2130969525,
            2130969526, 2130969527, 2130969841};

    public static final int y5 = 7;

    public static final int y6 = 14;

    public static final int y7 = 48;

    /**
     * A second empty array, with no valid position. Each array initializer creates its own object,
     * so z and d are distinct even though both hold nothing.
     */
    public static final int[] z = {};

    public static final int z0 = 1;

    public static final int[] z1 = {16843015, 2130968712, 2130968722, 2130968723};

    public static final int[] z2 = {16842931, 16842996, 16842997, 16843137};

    public static final int z3 = 4;

    public static final int[] z4 = {2130969457, 2130969460};

    public static final int z5 = 8;

    /**
     * One id; position 0 only.
     */
    public static final int[] z6 = {2130969760};

    /**
     * Last of the run that starts at a7 = 24. Its value, 49, is one below A7 = 50, so that run
     * carries on into A7 without a gap.
     */
    public static final int z7 = 49;
}
