/*
 * Collects view ids as static final int fields. The first run holds hex literals under
 * res-prefixed names, and the rest are each set from an R.id entry. Nothing is computed, and the
 * ids are not unique, since several named fields share one R.id value.
 */
package app.databinding;

import com.pelnora.ningbo110.R;

public final class ResourceIds {
    /**
     * As int literals these are compile-time constants, so javac copies each value into every
     * class that reads it. A changed value reaches a reader only when that reader is recompiled,
     * and the values stay as written if R is regenerated.
     */
    public static final int resA = 0x7f0900f6;

    /**
     * Within each name stem the values rise with the suffix, e.g. resA 0x7f0900f6 < resA0
     * 0x7f090241 < resA1 0x7f09030b, up to resA5 0x7f0908c7.
     */
    public static final int resA0 = 0x7f090241;

    public static final int resA1 = 0x7f09030b;

    public static final int resA2 = 0x7f0903e9;

    public static final int resA3 = 0x7f0905e7;

    public static final int resA4 = 0x7f0907cf;

    public static final int resA5 = 0x7f0908c7;

    /**
     * Across stems the values also rise, e.g. resA 0x7f0900f6 < resB 0x7f0900fc < resC 0x7f0900fd.
     * The same holds at each suffix, e.g. resA0 0x7f090241 < resB0 0x7f090242 < resC0 0x7f090243.
     */
    public static final int resB = 0x7f0900fc;

    public static final int resB0 = 0x7f090242;

    public static final int resB1 = 0x7f09030c;

    public static final int resB2 = 0x7f0903f3;

    public static final int resB3 = 0x7f0905e8;

    public static final int resB4 = 0x7f0907da;

    public static final int resB5 = 0x7f0908c8;

    public static final int resC = 0x7f0900fd;

    public static final int resC0 = 0x7f090243;

    public static final int resC1 = 0x7f09030d;

    public static final int resC2 = 0x7f090400;

    public static final int resC3 = 0x7f0905e9;

    public static final int resC4 = 0x7f0907db;

    public static final int resC5 = 0x7f0908ca;

    public static final int resD = 0x7f090101;

    public static final int resD0 = 0x7f090244;

    public static final int resD1 = 0x7f09030e;

    public static final int resD2 = 0x7f09040c;

    public static final int resD3 = 0x7f0905ea;

    public static final int resD4 = 0x7f0907dc;

    public static final int resD5 = 0x7f0908cc;

    public static final int resE = 0x7f090102;

    public static final int resE0 = 0x7f090245;

    public static final int resE1 = 0x7f090317;

    public static final int resE2 = 0x7f090419;

    public static final int resE3 = 0x7f0905eb;

    public static final int resE4 = 0x7f0907dd;

    public static final int resE5 = 0x7f0908cd;

    public static final int resF = 0x7f090105;

    public static final int resF0 = 0x7f090260;

    public static final int resF1 = 0x7f090318;

    public static final int resF2 = 0x7f09041e;

    public static final int resF3 = 0x7f0905ec;

    public static final int resF4 = 0x7f0907df;

    public static final int resF5 = 0x7f0908ce;

    public static final int resG = 0x7f09010a;

    public static final int resG0 = 0x7f090261;

    public static final int resG1 = 0x7f090319;

    public static final int resG2 = 0x7f090444;

    public static final int resG3 = 0x7f0905ed;

    public static final int resG4 = 0x7f0907e0;

    public static final int resG5 = 0x7f0908cf;

    public static final int resH = 0x7f09010b;

    public static final int resH0 = 0x7f090263;

    public static final int resH1 = 0x7f09031b;

    public static final int resH2 = 0x7f090447;

    public static final int resH3 = 0x7f0905ee;

    public static final int resH4 = 0x7f0907e1;

    public static final int resH5 = 0x7f0908d0;

    public static final int resI = 0x7f09010e;

    public static final int resI0 = 0x7f090266;

    public static final int resI1 = 0x7f09031c;

    public static final int resI2 = 0x7f090471;

    public static final int resI3 = 0x7f0905ef;

    public static final int resI4 = 0x7f0907e6;

    public static final int resI5 = 0x7f0908d1;

    public static final int resJ = 0x7f09010f;

    public static final int resJ0 = 0x7f09026a;

    public static final int resJ1 = 0x7f090320;

    public static final int resJ2 = 0x7f090474;

    public static final int resJ3 = 0x7f0905f0;

    public static final int resJ4 = 0x7f0907e7;

    public static final int resJ5 = 0x7f0908d2;

    /**
     * Neighbouring values are not evenly spaced: resJ 0x7f09010f to resK 0x7f090114 skips four
     * values, while resJ3 and resK3 differ by one. An id therefore cannot be worked out from its
     * neighbour by adding one.
     */
    public static final int resK = 0x7f090114;

    public static final int resK0 = 0x7f090276;

    public static final int resK1 = 0x7f090321;

    public static final int resK2 = 0x7f090479;

    public static final int resK3 = 0x7f0905f1;

    public static final int resK4 = 0x7f0907e8;

    public static final int resK5 = 0x7f0908d3;

    public static final int resL = 0x7f090116;

    public static final int resL0 = 0x7f090277;

    public static final int resL1 = 0x7f090329;

    public static final int resL2 = 0x7f09047b;

    public static final int resL3 = 0x7f0905f4;

    public static final int resL4 = 0x7f0907ef;

    public static final int resL5 = 0x7f0908d4;

    public static final int resM = 0x7f09011a;

    public static final int resM0 = 0x7f090279;

    public static final int resM1 = 0x7f09032b;

    public static final int resM2 = 0x7f09047c;

    public static final int resM3 = 0x7f090627;

    public static final int resM4 = 0x7f0907f1;

    public static final int resM5 = 0x7f0908d5;

    public static final int resN = 0x7f09011b;

    public static final int resN0 = 0x7f09027a;

    public static final int resN1 = 0x7f090332;

    public static final int resN2 = 0x7f09047d;

    public static final int resN3 = 0x7f090628;

    public static final int resN4 = 0x7f0907f4;

    public static final int resN5 = 0x7f0908d6;

    public static final int resO = 0x7f09011c;

    public static final int resO0 = 0x7f090286;

    public static final int resO1 = 0x7f090338;

    public static final int resO2 = 0x7f09047e;

    public static final int resO3 = 0x7f090629;

    public static final int resO4 = 0x7f0907f5;

    public static final int resO5 = 0x7f0908d7;

    public static final int resP = 0x7f09011d;

    public static final int resP0 = 0x7f090287;

    public static final int resP1 = 0x7f090354;

    public static final int resP2 = 0x7f09047f;

    public static final int resP3 = 0x7f09062a;

    public static final int resP4 = 0x7f0907f8;

    public static final int resP5 = 0x7f0908d8;

    public static final int resQ = 0x7f09011f;

    public static final int resQ0 = 0x7f09028a;

    public static final int resQ1 = 0x7f090355;

    public static final int resQ2 = 0x7f090482;

    public static final int resQ3 = 0x7f09066a;

    public static final int resQ4 = 0x7f0907fa;

    public static final int resQ5 = 0x7f0908d9;

    public static final int resR = 0x7f090120;

    public static final int resR0 = 0x7f09028c;

    public static final int resR1 = 0x7f090356;

    public static final int resR2 = 0x7f090485;

    public static final int resR3 = 0x7f09067b;

    public static final int resR4 = 0x7f0907fe;

    public static final int resR5 = 0x7f0908da;

    public static final int resS = 0x7f090121;

    public static final int resS0 = 0x7f090294;

    public static final int resS1 = 0x7f090357;

    public static final int resS2 = 0x7f090487;

    public static final int resS3 = 0x7f09067c;

    public static final int resS4 = 0x7f090801;

    public static final int resS5 = 0x7f0908db;

    public static final int resT = 0x7f090125;

    public static final int resT0 = 0x7f09029a;

    public static final int resT1 = 0x7f090358;

    public static final int resT2 = 0x7f090490;

    public static final int resT3 = 0x7f09068c;

    public static final int resT4 = 0x7f09080a;

    public static final int resT5 = 0x7f0908f4;

    public static final int resU = 0x7f090152;

    public static final int resU0 = 0x7f0902a6;

    public static final int resU1 = 0x7f09035f;

    public static final int resU2 = 0x7f0904bf;

    public static final int resU3 = 0x7f09068e;

    public static final int resU4 = 0x7f09080b;

    public static final int resU5 = 0x7f0908fc;

    public static final int resV = 0x7f090167;

    public static final int resV0 = 0x7f0902af;

    public static final int resV1 = 0x7f090361;

    public static final int resV2 = 0x7f0904c1;

    public static final int resV3 = 0x7f090693;

    public static final int resV4 = 0x7f090810;

    public static final int resV5 = 0x7f0908fd;

    public static final int resW = 0x7f090169;

    public static final int resW0 = 0x7f0902b0;

    public static final int resW1 = 0x7f090362;

    public static final int resW2 = 0x7f0904e4;

    public static final int resW3 = 0x7f090694;

    public static final int resW4 = 0x7f090814;

    public static final int resW5 = 0x7f0908fe;

    public static final int resX = 0x7f09016d;

    public static final int resX0 = 0x7f0902b1;

    public static final int resX1 = 0x7f090363;

    public static final int resX2 = 0x7f0904e8;

    public static final int resX3 = 0x7f090696;

    public static final int resX4 = 0x7f090817;

    public static final int resX5 = 0x7f090912;

    public static final int resY = 0x7f0901ce;

    public static final int resY0 = 0x7f0902b3;

    public static final int resY1 = 0x7f090365;

    public static final int resY2 = 0x7f0904e9;

    public static final int resY3 = 0x7f090697;

    public static final int resY4 = 0x7f09081d;

    public static final int resY5 = 0x7f090914;

    public static final int resZ = 0x7f0901cf;

    public static final int resZ0 = 0x7f0902b4;

    public static final int resZ1 = 0x7f09036e;

    public static final int resZ2 = 0x7f0904eb;

    public static final int resZ3 = 0x7f090698;

    public static final int resZ4 = 0x7f09081f;

    public static final int resZ5 = 0x7f090917;

    /**
     * Sorted by value, the literal fields run resLowerA…resLowerZ, then resA…resZ, then
     * resLowerA0…resLowerZ0, then resA0…resZ0, and so on per suffix. For example, resLowerZ
     * 0x7f0900da < resA 0x7f0900f6, and resZ0 0x7f0902b4 < resLowerA1 0x7f0902e0. Every literal is
     * therefore distinct.
     */
    public static final int resLowerA = 0x7f090037;

    public static final int resLowerA0 = 0x7f0901d0;

    public static final int resLowerA1 = 0x7f0902e0;

    public static final int resLowerA2 = 0x7f09036f;

    public static final int resLowerA3 = 0x7f0904ec;

    public static final int resLowerA4 = 0x7f090699;

    public static final int resLowerA5 = 0x7f090822;

    /**
     * Only resLowerA6 to resLowerE6 carry a 6 suffix. At 0x7f090918 to 0x7f090922 they hold the
     * largest values of the literal run, just above resZ5 at 0x7f090917.
     */
    public static final int resLowerA6 = 0x7f090918;

    public static final int resLowerB = 0x7f09003e;

    public static final int resLowerB0 = 0x7f0901d1;

    public static final int resLowerB1 = 0x7f0902e1;

    public static final int resLowerB2 = 0x7f090370;

    public static final int resLowerB3 = 0x7f0904ed;

    public static final int resLowerB4 = 0x7f09069a;

    public static final int resLowerB5 = 0x7f09082b;

    public static final int resLowerB6 = 0x7f090919;

    public static final int resLowerC = 0x7f090041;

    public static final int resLowerC0 = 0x7f0901d2;

    public static final int resLowerC1 = 0x7f0902e3;

    public static final int resLowerC2 = 0x7f090371;

    public static final int resLowerC3 = 0x7f0904fb;

    public static final int resLowerC4 = 0x7f09069d;

    public static final int resLowerC5 = 0x7f09082e;

    public static final int resLowerC6 = 0x7f09091a;

    public static final int resLowerD = 0x7f090042;

    public static final int resLowerD0 = 0x7f0901d3;

    public static final int resLowerD1 = 0x7f0902e5;

    public static final int resLowerD2 = 0x7f090372;

    public static final int resLowerD3 = 0x7f0904fc;

    public static final int resLowerD4 = 0x7f0906aa;

    public static final int resLowerD5 = 0x7f09082f;

    public static final int resLowerD6 = 0x7f090921;

    public static final int resLowerE = 0x7f090043;

    public static final int resLowerE0 = 0x7f0901d4;

    public static final int resLowerE1 = 0x7f0902e6;

    public static final int resLowerE2 = 0x7f090374;

    public static final int resLowerE3 = 0x7f0904fd;

    public static final int resLowerE4 = 0x7f0906c6;

    public static final int resLowerE5 = 0x7f090830;

    public static final int resLowerE6 = 0x7f090922;

    /**
     * From resLowerF onward each stem stops at suffix 5.
     */
    public static final int resLowerF = 0x7f090086;

    public static final int resLowerF0 = 0x7f0901d5;

    public static final int resLowerF1 = 0x7f0902e8;

    public static final int resLowerF2 = 0x7f090375;

    public static final int resLowerF3 = 0x7f0904fe;

    public static final int resLowerF4 = 0x7f0906c8;

    public static final int resLowerF5 = 0x7f090837;

    public static final int resLowerG = 0x7f090087;

    public static final int resLowerG0 = 0x7f0901d6;

    public static final int resLowerG1 = 0x7f0902e9;

    public static final int resLowerG2 = 0x7f090376;

    public static final int resLowerG3 = 0x7f090541;

    public static final int resLowerG4 = 0x7f0906ca;

    public static final int resLowerG5 = 0x7f090839;

    public static final int resLowerH = 0x7f090088;

    public static final int resLowerH0 = 0x7f0901e1;

    public static final int resLowerH1 = 0x7f0902ea;

    public static final int resLowerH2 = 0x7f090377;

    public static final int resLowerH3 = 0x7f090542;

    public static final int resLowerH4 = 0x7f0906d2;

    public static final int resLowerH5 = 0x7f09083c;

    public static final int resLowerI = 0x7f090089;

    public static final int resLowerI0 = 0x7f090212;

    public static final int resLowerI1 = 0x7f0902eb;

    public static final int resLowerI2 = 0x7f090378;

    public static final int resLowerI3 = 0x7f090543;

    public static final int resLowerI4 = 0x7f0906d6;

    public static final int resLowerI5 = 0x7f090842;

    public static final int resLowerJ = 0x7f09008a;

    public static final int resLowerJ0 = 0x7f090213;

    public static final int resLowerJ1 = 0x7f0902ec;

    public static final int resLowerJ2 = 0x7f090379;

    public static final int resLowerJ3 = 0x7f090544;

    public static final int resLowerJ4 = 0x7f0906db;

    public static final int resLowerJ5 = 0x7f090843;

    public static final int resLowerK = 0x7f09008b;

    public static final int resLowerK0 = 0x7f090214;

    public static final int resLowerK1 = 0x7f0902ee;

    public static final int resLowerK2 = 0x7f09037a;

    public static final int resLowerK3 = 0x7f090545;

    public static final int resLowerK4 = 0x7f0906df;

    public static final int resLowerK5 = 0x7f090846;

    public static final int resLowerL = 0x7f09008c;

    public static final int resLowerL0 = 0x7f090217;

    public static final int resLowerL1 = 0x7f0902f0;

    public static final int resLowerL2 = 0x7f09037f;

    public static final int resLowerL3 = 0x7f090546;

    public static final int resLowerL4 = 0x7f0906e0;

    public static final int resLowerL5 = 0x7f090852;

    public static final int resLowerM = 0x7f09008d;

    public static final int resLowerM0 = 0x7f090218;

    public static final int resLowerM1 = 0x7f0902f1;

    public static final int resLowerM2 = 0x7f090381;

    public static final int resLowerM3 = 0x7f090547;

    public static final int resLowerM4 = 0x7f090700;

    public static final int resLowerM5 = 0x7f090854;

    public static final int resLowerN = 0x7f09008e;

    public static final int resLowerN0 = 0x7f090219;

    public static final int resLowerN1 = 0x7f0902f3;

    public static final int resLowerN2 = 0x7f090382;

    public static final int resLowerN3 = 0x7f090548;

    public static final int resLowerN4 = 0x7f090704;

    public static final int resLowerN5 = 0x7f09088c;

    public static final int resLowerO = 0x7f09008f;

    public static final int resLowerO0 = 0x7f09021a;

    public static final int resLowerO1 = 0x7f0902f4;

    public static final int resLowerO2 = 0x7f090383;

    public static final int resLowerO3 = 0x7f090549;

    public static final int resLowerO4 = 0x7f090711;

    public static final int resLowerO5 = 0x7f0908b0;

    public static final int resLowerP = 0x7f090090;

    public static final int resLowerP0 = 0x7f09021b;

    public static final int resLowerP1 = 0x7f0902f5;

    public static final int resLowerP2 = 0x7f09038b;

    public static final int resLowerP3 = 0x7f09056c;

    public static final int resLowerP4 = 0x7f09071c;

    public static final int resLowerP5 = 0x7f0908b2;

    public static final int resLowerQ = 0x7f090098;

    public static final int resLowerQ0 = 0x7f09021c;

    public static final int resLowerQ1 = 0x7f0902f6;

    public static final int resLowerQ2 = 0x7f0903b9;

    public static final int resLowerQ3 = 0x7f09056d;

    public static final int resLowerQ4 = 0x7f090721;

    public static final int resLowerQ5 = 0x7f0908b3;

    public static final int resLowerR = 0x7f0900ad;

    public static final int resLowerR0 = 0x7f09021d;

    public static final int resLowerR1 = 0x7f0902f7;

    public static final int resLowerR2 = 0x7f0903ba;

    public static final int resLowerR3 = 0x7f09056e;

    public static final int resLowerR4 = 0x7f090722;

    public static final int resLowerR5 = 0x7f0908b7;

    public static final int resLowerS = 0x7f0900bb;

    public static final int resLowerS0 = 0x7f09021e;

    public static final int resLowerS1 = 0x7f0902fa;

    public static final int resLowerS2 = 0x7f0903bb;

    public static final int resLowerS3 = 0x7f09056f;

    public static final int resLowerS4 = 0x7f090723;

    public static final int resLowerS5 = 0x7f0908b8;

    public static final int resLowerT = 0x7f0900be;

    public static final int resLowerT0 = 0x7f09021f;

    public static final int resLowerT1 = 0x7f0902fc;

    public static final int resLowerT2 = 0x7f0903bc;

    public static final int resLowerT3 = 0x7f090571;

    public static final int resLowerT4 = 0x7f09076c;

    public static final int resLowerT5 = 0x7f0908b9;

    public static final int resLowerU = 0x7f0900d2;

    public static final int resLowerU0 = 0x7f090220;

    public static final int resLowerU1 = 0x7f0902fd;

    public static final int resLowerU2 = 0x7f0903c1;

    public static final int resLowerU3 = 0x7f090573;

    public static final int resLowerU4 = 0x7f090786;

    public static final int resLowerU5 = 0x7f0908ba;

    public static final int resLowerV = 0x7f0900d3;

    public static final int resLowerV0 = 0x7f090221;

    public static final int resLowerV1 = 0x7f0902fe;

    public static final int resLowerV2 = 0x7f0903c6;

    public static final int resLowerV3 = 0x7f090587;

    public static final int resLowerV4 = 0x7f0907be;

    public static final int resLowerV5 = 0x7f0908bb;

    public static final int resLowerW = 0x7f0900d4;

    public static final int resLowerW0 = 0x7f090238;

    public static final int resLowerW1 = 0x7f0902ff;

    public static final int resLowerW2 = 0x7f0903c8;

    public static final int resLowerW3 = 0x7f0905e2;

    public static final int resLowerW4 = 0x7f0907c3;

    public static final int resLowerW5 = 0x7f0908c3;

    public static final int resLowerX = 0x7f0900d7;

    public static final int resLowerX0 = 0x7f09023a;

    public static final int resLowerX1 = 0x7f090300;

    public static final int resLowerX2 = 0x7f0903df;

    public static final int resLowerX3 = 0x7f0905e3;

    public static final int resLowerX4 = 0x7f0907c4;

    public static final int resLowerX5 = 0x7f0908c4;

    public static final int resLowerY = 0x7f0900d8;

    public static final int resLowerY0 = 0x7f09023d;

    public static final int resLowerY1 = 0x7f090301;

    public static final int resLowerY2 = 0x7f0903e0;

    public static final int resLowerY3 = 0x7f0905e4;

    public static final int resLowerY4 = 0x7f0907cc;

    public static final int resLowerY5 = 0x7f0908c5;

    public static final int resLowerZ = 0x7f0900da;

    public static final int resLowerZ0 = 0x7f090240;

    public static final int resLowerZ1 = 0x7f09030a;

    public static final int resLowerZ2 = 0x7f0903e3;

    public static final int resLowerZ3 = 0x7f0905e5;

    public static final int resLowerZ4 = 0x7f0907cd;

    /**
     * resLowerZ5 0x7f0908c6 sits one below resA5 0x7f0908c7, where the suffix-5 run hands over
     * from lowercase to uppercase stems.
     */
    public static final int resLowerZ5 = 0x7f0908c6;

    /**
     * Named ids read by the screens; each is the R id of that view in its layout (a few name the
     * view by the id its data-binding layout gives it).
     */
    public static final int ADD_LICENSE_BUTTON = R.id.add_license_button;

    /**
     * Each field from here on copies an id that Android generates into R.id from layout resources.
     * Renaming or removing that id in a layout makes the matching line here fail to compile rather
     * than fail at runtime.
     */
    public static final int address = R.id.address;

    /**
     * Its name differs from its R.id entry, as do callLayout, mapLayout and switchLayout, which
     * hold the other mot_layout_* ids and mot_location. Search by the R name when tracing these
     * views.
     */
    public static final int addressLayout = R.id.mot_layout_detail_addr;

    public static final int bannerImage = R.id.banner_image;

    public static final int bannerView = R.id.bannerView;

    public static final int bind_car = R.id.bind_car;

    public static final int bottom_button = R.id.bottom_button;

    public static final int btn_add_car = R.id.btn_add_car;

    public static final int btn_back = R.id.btn_back;

    public static final int btn_move = R.id.btn_move;

    public static final int btn_ok = R.id.btn_ok;

    public static final int btn_resend = R.id.btn_resend;

    public static final int callLayout = R.id.mot_layout_detail_call;

    public static final int car_engine_num = R.id.car_engine_num;

    public static final int car_get_address = R.id.car_get_address;

    public static final int car_help = R.id.car_help;

    public static final int car_id_card_num = R.id.car_id_card_num;

    public static final int car_list_recycler = R.id.car_list_recycler;

    public static final int car_num_color = R.id.car_num_color;

    public static final int car_num_color_text = R.id.car_num_color_text;

    public static final int car_num_pro_text = R.id.car_num_pro_text;

    /**
     * car_number_edit and car_plate_no below hold this same id, so all three find the same view
     * and cannot be told apart by comparing ids.
     */
    public static final int car_num_text = R.id.car_num_text;

    public static final int car_number_edit = R.id.car_num_text;

    /**
     * This is the third field holding R.id.car_num_text, so changing that layout id moves all
     * three together.
     */
    public static final int car_plate_no = R.id.car_num_text;

    public static final int car_trans_eng = R.id.car_trans_eng;

    public static final int car_trans_id = R.id.car_trans_id;

    public static final int car_trans_vin = R.id.car_trans_vin;

    public static final int car_vin_num = R.id.car_vin_num;

    public static final int car_yellow_type = R.id.car_yellow_type;

    public static final int car_yellow_type_layout = R.id.car_yellow_type_layout;

    /**
     * Holds the same id as car_yellow_type, so code that compares a view's id against both finds
     * that both match.
     */
    public static final int car_yellow_type_text = R.id.car_yellow_type;

    public static final int cityList = R.id.cityList;

    public static final int code_input = R.id.code_input;

    public static final int codeImage = R.id.codeImage;

    public static final int connecting_tip = R.id.connecting_tip;

    public static final int count_down_view = R.id.count_down_view;

    public static final int countyList = R.id.countyList;

    public static final int dateText = R.id.dateText;

    public static final int decision_cartype = R.id.decision_cartype;

    public static final int decision_desc = R.id.decision_desc;

    public static final int decision_licenseno = R.id.decision_licenseno;

    public static final int decision_name = R.id.decision_name;

    public static final int decision_no = R.id.decision_no;

    public static final int decision_phone = R.id.decision_phone;

    public static final int decision_plateno = R.id.decision_plateno;

    public static final int decision_subtitle = R.id.decision_subtitle;

    public static final int decision_title = R.id.decision_title;

    public static final int desc = R.id.desc;

    public static final int edit_name = R.id.edit_name;

    public static final int edit_text = R.id.edit_text;

    public static final int elicense_image = R.id.elicense_image;

    public static final int elicense_name = R.id.elicense_name;

    public static final int elicense_recyclerview = R.id.elicense_recyclerview;

    public static final int elicense_title = R.id.elicense_title;

    public static final int elicenses_recyclerview = R.id.elicenses_recyclerview;

    public static final int et_idcard_name = R.id.et_idcard_name;

    public static final int et_idcard_num = R.id.et_idcard_num;

    public static final int et_phone_num = R.id.et_phone_num;

    public static final int et_video_content = R.id.et_video_content;

    public static final int fine = R.id.fine;

    public static final int finger_printer = R.id.finger_printer;

    public static final int gesture_desc = R.id.gesture_desc;

    public static final int gesture_lock = R.id.gesture_lock;

    public static final int gesture_reset = R.id.gesture_reset;

    public static final int guard_addr_addr = R.id.guard_addr_addr;

    public static final int guard_addr_name = R.id.guard_addr_name;

    public static final int guard_company_addr = R.id.guard_company_addr;

    public static final int guard_company_addr_btn = R.id.guard_company_addr_btn;

    public static final int guard_home_addr = R.id.guard_home_addr;

    public static final int guard_home_addr_btn = R.id.guard_home_addr_btn;

    public static final int guard_location = R.id.guard_location;

    public static final int guard_map = R.id.guard_map;

    public static final int guard_trip_end = R.id.guard_trip_end;

    public static final int guard_trip_start = R.id.guard_trip_start;

    public static final int guide_business_title = R.id.guide_business_title;

    public static final int guide_department_tv = R.id.guide_department_tv;

    public static final int guide_detail_link_title = R.id.guide_detail_link_title;

    public static final int guide_flow_empty = R.id.guide_flow_empty;

    public static final int guide_flow_img = R.id.guide_flow_img;

    public static final int guide_more_tv = R.id.guide_more_tv;

    public static final int guide_result_name = R.id.guide_result_name;

    public static final int guide_result_service = R.id.guide_result_service;

    public static final int home_image_1 = R.id.home_image_1;

    public static final int home_image_2 = R.id.home_image_2;

    public static final int home_image_3 = R.id.home_image_3;

    public static final int home_image_4 = R.id.home_image_4;

    public static final int iconHotArea = R.id.icon_hot_area;

    public static final int iconsRow = R.id.iconsRow;

    public static final int id_card_addr = R.id.id_card_addr;

    public static final int id_card_back = R.id.id_card_back;

    public static final int id_card_date = R.id.id_card_date;

    public static final int id_card_department = R.id.id_card_department;

    public static final int id_card_front = R.id.id_card_front;

    public static final int id_card_name = R.id.id_card_name;

    public static final int id_card_nation = R.id.id_card_nation;

    public static final int id_card_no = R.id.id_card_no;

    public static final int id_card_scroll = R.id.id_card_scroll;

    public static final int id_card_sex = R.id.id_card_sex;

    public static final int image_iv = R.id.image_iv;

    public static final int index_area = R.id.index_area;

    public static final int index_divider = R.id.index_divider;

    public static final int iv_bg = R.id.iv_bg;

    public static final int iv_small_img = R.id.iv_small_img;

    public static final int iv_state = R.id.iv_state;

    /**
     * Holds R.id.iv_video_bg, and no field in this class carries that name, so this is the one to
     * look up when tracing that view.
     */
    public static final int iv_video = R.id.iv_video_bg;

    public static final int LICENSE_MANAGER_BUTTON = R.id.license_manager_button;

    public static final int ll_bottom = R.id.ll_bottom;

    public static final int ll_content = R.id.ll_content;

    public static final int ll_finger = R.id.ll_finger;

    public static final int ll_ges = R.id.ll_ges;

    public static final int ll_pic = R.id.ll_pic;

    public static final int ll_top = R.id.ll_top;

    public static final int loading = R.id.loading;

    public static final int loading_view = R.id.loading_view;

    public static final int main_icon_layout = R.id.main_icon_layout;

    public static final int mapLayout = R.id.mot_layout_go;

    public static final int mark = R.id.mark;

    public static final int marquee_view = R.id.marquee_view;

    public static final int mot_city = R.id.mot_city;

    public static final int mot_county = R.id.mot_county;

    public static final int movecar_btn1 = R.id.movecar_btn1;

    public static final int movecar_btn2 = R.id.movecar_btn2;

    public static final int movecar_finish = R.id.movecar_finish;

    public static final int movecar_not_finish = R.id.movecar_not_finish;

    public static final int movecar_tip1 = R.id.movecar_tip1;

    public static final int movecar_tip2 = R.id.movecar_tip2;

    public static final int nav_addr = R.id.nav_addr;

    public static final int nav_bottom = R.id.nav_bottom;

    public static final int nav_desc = R.id.nav_desc;

    public static final int nav_icon_go = R.id.nav_icon_go;

    public static final int nav_map_view = R.id.nav_map_view;

    public static final int nav_name = R.id.nav_name;

    public static final int notification_list_recycler = R.id.notification_list_recycler;

    public static final int numberText = R.id.numberText;

    public static final int paid_list_recycler = R.id.paid_list_recycler;

    public static final int point_charge = R.id.point_charge;

    public static final int point_daily = R.id.point_daily;

    public static final int point_flow = R.id.point_flow;

    public static final int point_gift = R.id.point_gift;

    public static final int point_lotto = R.id.point_lotto;

    public static final int point_record = R.id.point_record;

    public static final int point_record_date = R.id.point_record_date;

    public static final int point_record_desc = R.id.point_record_desc;

    public static final int point_record_value = R.id.point_record_value;

    public static final int point_task_btn = R.id.point_task_btn;

    public static final int point_task_desc = R.id.point_task_desc;

    public static final int point_task_value = R.id.point_task_value;

    public static final int point_total_point = R.id.point_total_point;

    public static final int qrcode_image_view = R.id.qrcode_image_view;

    public static final int qrcode_indicator = R.id.qrcode_indicator;

    public static final int qrcode_viewpager = R.id.qrcode_viewpager;

    public static final int recycler_view = R.id.recycler_view;

    public static final int rl_bottom = R.id.rl_bottom;

    public static final int rl_middle = R.id.rl_middle;

    public static final int rl_my_apply = R.id.rl_my_apply;

    public static final int rl_take = R.id.rl_take;

    public static final int rl_video = R.id.rl_video;

    public static final int rotate_view = R.id.rotate_view;

    public static final int rv = R.id.rv;

    public static final int rv_cettify = R.id.rv_cettify;

    public static final int rv_country = R.id.rv_country;

    public static final int rv_inner = R.id.rv_inner;

    public static final int search_clear = R.id.search_clear;

    public static final int search_edit = R.id.search_edit;

    public static final int search_fail = R.id.search_fail;

    public static final int search_recyclerview = R.id.search_recyclerview;

    public static final int search_txt = R.id.search_txt;

    public static final int search_voice = R.id.search_voice;

    /**
     * The layout id is iconLayout, not a service_item_* id, so renaming either side to match the
     * other means editing both the layout and this field.
     */
    public static final int service_item_icons = R.id.iconLayout;

    public static final int service_item_name = R.id.service_item_name;

    public static final int side_bar = R.id.side_bar;

    public static final int switchLayout = R.id.mot_location;

    public static final int tag_layout = R.id.tag_layout;

    public static final int text_item_business1 = R.id.text_item_business1;

    public static final int text_item_business2 = R.id.text_item_business2;

    public static final int text_item_business_more = R.id.text_item_business_more;

    public static final int time = R.id.time;

    public static final int title_text = R.id.title_text;

    public static final int tv_chooseday = R.id.tv_chooseday;

    public static final int tv_defraud = R.id.tv_defraud;

    public static final int tv_desc = R.id.tv_desc;

    public static final int tv_detail = R.id.tv_detail;

    public static final int tv_dialog = R.id.tv_dialog;

    public static final int tv_drug = R.id.tv_drug;

    public static final int tv_dubo = R.id.tv_dubo;

    public static final int tv_expire_time = R.id.tv_expire_time;

    public static final int tv_hint = R.id.tv_hint;

    public static final int tv_hint_title = R.id.tv_hint_title;

    public static final int tv_id_no = R.id.tv_id_no;

    public static final int tv_idno = R.id.tv_idno;

    public static final int tv_know = R.id.tv_know;

    public static final int tv_loc = R.id.tv_loc;

    public static final int tv_name = R.id.tv_name;

    public static final int tv_original = R.id.tv_original;

    public static final int tv_phone = R.id.tv_phone;

    public static final int tv_purpose = R.id.tv_purpose;

    public static final int tv_qr_detail = R.id.tv_qr_detail;

    public static final int tv_real_name = R.id.tv_real_name;

    public static final int tv_sexy = R.id.tv_sexy;

    public static final int tv_status = R.id.tv_status;

    public static final int tv_success = R.id.tv_success;

    public static final int tv_success_time = R.id.tv_success_time;

    public static final int tv_time = R.id.tv_time;

    public static final int tv_type_name = R.id.tv_type_name;

    public static final int type_big = R.id.type_big;

    public static final int type_small = R.id.type_small;

    public static final int unlock_title = R.id.unlock_title;

    public static final int video_loading = R.id.video_loading;

    public static final int violation_card_number = R.id.violation_card_number;

    public static final int violation_cartype = R.id.violation_cartype;

    public static final int violation_count = R.id.violation_count;

    public static final int violation_list = R.id.violation_list;

    public static final int violation_money = R.id.violation_money;

    public static final int violation_my_car = R.id.violation_my_car;

    public static final int violation_notification_item_content = R.id.violation_notification_item_content;

    public static final int violation_notification_item_time = R.id.violation_notification_item_time;

    public static final int violation_notification_item_title = R.id.violation_notification_item_title;

    public static final int violation_notification_item_tv = R.id.violation_notification_item_tv;

    public static final int violation_other_car = R.id.violation_other_car;

    public static final int violation_pay = R.id.violation_pay;

    public static final int violation_point = R.id.violation_point;

    public static final int violation_rule = R.id.violation_rule;

    public static final int violation_rule_text = R.id.violation_rule_text;

    public static final int violation_select_btn = R.id.violation_select_btn;

    public static final int violation_selectall_btn = R.id.violation_selectall_btn;

    public static final int weather_txt1 = R.id.weather_txt1;

    public static final int weather_txt2 = R.id.weather_txt2;

    public static final int weather_txt3 = R.id.weather_txt3;

    /**
     * The violation_detail_* entries are separate R.id entries from the violation_* ones above,
     * e.g. violation_detail_point is not violation_point.
     */
    public static final int violation_detail_time = R.id.violation_detail_time;
    public static final int violation_detail_address = R.id.violation_detail_address;
    public static final int violation_detail_reason = R.id.violation_detail_reason;
    public static final int violation_detail_rule = R.id.violation_detail_rule;
    public static final int violation_detail_amount = R.id.violation_detail_amount;
    public static final int violation_detail_point = R.id.violation_detail_point;
    public static final int violation_detail_plate = R.id.violation_detail_plate;
    public static final int violation_detail_unit = R.id.violation_detail_unit;
    public static final int violation_detail_deal = R.id.violation_detail_deal;
    public static final int violation_detail_pay = R.id.violation_detail_pay;
    public static final int violation_detail_images = R.id.violation_detail_images;
    /**
     * bind_car_no through bind_car_remark are separate R.id entries from bind_car above, each set
     * from its own layout id.
     */
    public static final int bind_car_no = R.id.bind_car_no;
    public static final int bind_car_engine = R.id.bind_car_engine;
    public static final int bind_car_owner = R.id.bind_car_owner;
    public static final int bind_car_remark = R.id.bind_car_remark;
    public static final int btn_add = R.id.btn_add;
    public static final int user_car_list = R.id.user_car_list;
    public static final int user_car_attests = R.id.user_car_attests;
    public static final int user_car_tip = R.id.user_car_tip;
}
