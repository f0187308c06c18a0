package com.bratetix.commonapp.config;

import java.security.MessageDigest;

/**
 * Holds only static helpers and keeps no state, so every method here can be called from any
 * thread.
 */
public class authpack {
    // First four bytes of the SHA-1 digest as a big-endian int; 0 if the digest cannot be computed.
    public static int sha1_32(byte[] data) {
        try {
            // The algorithm is requested as "SHA1", so the lookup depends on the provider
            // accepting that alias. If it is rejected, the catch below makes every hash 0.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // This digests the whole array, all 1136 bytes in A(), not just the prefix filled so
            // far. Each call therefore costs a full-length hash.
            byte[] d = md.digest(data);
            // The & 0xff masks stop sign extension of Java's signed bytes. The shifted parts never
            // overlap, so + gives the same result as |. For example, a digest that starts 0x12
            // 0x34 0x56 0x78 yields 0x12345678 = 305419896. A first byte of 0x80 or more makes the
            // result negative, which is why many expected values in A() are negative.
            return ((d[0] & 0xff) << 24) + ((d[1] & 0xff) << 16) + ((d[2] & 0xff) << 8) + ((d[3] & 0xff) << 0);
        } catch (Exception e) {
            // A constant 0 here would make every check in A() fail unless an expected value is 0.
            // Each byte would then keep the last candidate of its range.
            return 0;
        }
    }

    // Rebuilds the array byte by byte: each position takes the first value in its range
    // for which the hash of the whole array so far matches the expected value.
    public static byte[] A() {
        // Java zero-fills new arrays. Every hash in A() therefore sees the bytes already set,
        // followed by zeros up to the full length. This method allocates a fresh array on every
        // call, so callers get their own copy, and each call repeats the whole search.
        byte[] seed = new byte[1136];

        // Each loop tries candidates from the lower bound up to, but not including, the upper
        // bound, and stops at the first match. If nothing matches, the byte keeps the last value
        // tried, which is the upper bound minus one. Every bound lies within -128..127, so the
        // (byte) cast never wraps.
        for (int i = -11; i < 6; i++) {
            seed[0] = (byte) i;
            // This check hashes the whole array. Its result therefore depends on every earlier
            // byte, so the loops must run in this order. Changing any earlier byte or range
            // changes what every later loop finds.
            if (sha1_32(seed) == -1155843754) break;
        }
        for (int i = 96; i < 121; i++) {
            seed[1] = (byte) i;
            if (sha1_32(seed) == -1938684236) break;
        }
        for (int i = -23; i < -16; i++) {
            seed[2] = (byte) i;
            if (sha1_32(seed) == -745247786) break;
        }
        for (int i = -55; i < -44; i++) {
            seed[3] = (byte) i;
            if (sha1_32(seed) == -2035830794) break;
        }
        for (int i = 107; i < 128; i++) {
            seed[4] = (byte) i;
            if (sha1_32(seed) == 1158184704) break;
        }
        for (int i = -128; i < -108; i++) {
            seed[5] = (byte) i;
            if (sha1_32(seed) == -1805800326) break;
        }
        for (int i = -94; i < -83; i++) {
            seed[6] = (byte) i;
            if (sha1_32(seed) == -1872504027) break;
        }
        for (int i = -40; i < -26; i++) {
            seed[7] = (byte) i;
            if (sha1_32(seed) == -1459039959) break;
        }
        for (int i = -61; i < -42; i++) {
            seed[8] = (byte) i;
            if (sha1_32(seed) == 2137998333) break;
        }
        for (int i = -118; i < -106; i++) {
            seed[9] = (byte) i;
            if (sha1_32(seed) == 967280224) break;
        }
        for (int i = -25; i < -2; i++) {
            seed[10] = (byte) i;
            if (sha1_32(seed) == -1031667637) break;
        }
        for (int i = -78; i < -71; i++) {
            seed[11] = (byte) i;
            if (sha1_32(seed) == 1179504324) break;
        }
        for (int i = 66; i < 80; i++) {
            seed[12] = (byte) i;
            if (sha1_32(seed) == -156932393) break;
        }
        for (int i = -35; i < -6; i++) {
            seed[13] = (byte) i;
            if (sha1_32(seed) == 1207042319) break;
        }
        for (int i = -22; i < 7; i++) {
            seed[14] = (byte) i;
            if (sha1_32(seed) == -1042288121) break;
        }
        for (int i = -108; i < -93; i++) {
            seed[15] = (byte) i;
            if (sha1_32(seed) == -1946085813) break;
        }
        for (int i = 60; i < 68; i++) {
            seed[16] = (byte) i;
            if (sha1_32(seed) == -1314442967) break;
        }
        for (int i = 26; i < 44; i++) {
            seed[17] = (byte) i;
            if (sha1_32(seed) == 814591307) break;
        }
        for (int i = 99; i < 125; i++) {
            seed[18] = (byte) i;
            if (sha1_32(seed) == 1133782507) break;
        }
        for (int i = 94; i < 113; i++) {
            seed[19] = (byte) i;
            if (sha1_32(seed) == 191089155) break;
        }
        for (int i = 107; i < 120; i++) {
            seed[20] = (byte) i;
            if (sha1_32(seed) == 1599933358) break;
        }
        for (int i = -76; i < -55; i++) {
            seed[21] = (byte) i;
            if (sha1_32(seed) == 1298077507) break;
        }
        for (int i = -66; i < -54; i++) {
            seed[22] = (byte) i;
            if (sha1_32(seed) == 1229461412) break;
        }
        for (int i = 8; i < 21; i++) {
            seed[23] = (byte) i;
            if (sha1_32(seed) == 1906796890) break;
        }
        for (int i = 33; i < 49; i++) {
            seed[24] = (byte) i;
            if (sha1_32(seed) == -957070564) break;
        }
        for (int i = 40; i < 59; i++) {
            seed[25] = (byte) i;
            if (sha1_32(seed) == 1762556759) break;
        }
        for (int i = 110; i < 126; i++) {
            seed[26] = (byte) i;
            if (sha1_32(seed) == 1120927153) break;
        }
        for (int i = -128; i < -115; i++) {
            seed[27] = (byte) i;
            if (sha1_32(seed) == 39365396) break;
        }
        for (int i = -80; i < -55; i++) {
            seed[28] = (byte) i;
            if (sha1_32(seed) == 844181442) break;
        }
        for (int i = 22; i < 42; i++) {
            seed[29] = (byte) i;
            if (sha1_32(seed) == -1165105012) break;
        }
        for (int i = -1; i < 8; i++) {
            seed[30] = (byte) i;
            if (sha1_32(seed) == -1165105012) break;
        }
        for (int i = -37; i < -16; i++) {
            seed[31] = (byte) i;
            if (sha1_32(seed) == 733524531) break;
        }
        for (int i = 25; i < 46; i++) {
            seed[32] = (byte) i;
            if (sha1_32(seed) == 1296630370) break;
        }
        for (int i = 111; i < 123; i++) {
            seed[33] = (byte) i;
            if (sha1_32(seed) == -182944703) break;
        }
        for (int i = 83; i < 106; i++) {
            seed[34] = (byte) i;
            if (sha1_32(seed) == -199895719) break;
        }
        for (int i = -56; i < -45; i++) {
            seed[35] = (byte) i;
            if (sha1_32(seed) == 1053373636) break;
        }
        for (int i = 44; i < 62; i++) {
            seed[36] = (byte) i;
            if (sha1_32(seed) == -1852916317) break;
        }
        for (int i = -118; i < -99; i++) {
            seed[37] = (byte) i;
            if (sha1_32(seed) == -1749323330) break;
        }
        for (int i = 26; i < 56; i++) {
            seed[38] = (byte) i;
            if (sha1_32(seed) == -1046984661) break;
        }
        for (int i = -57; i < -41; i++) {
            seed[39] = (byte) i;
            if (sha1_32(seed) == 754490719) break;
        }
        for (int i = -128; i < -116; i++) {
            seed[40] = (byte) i;
            if (sha1_32(seed) == 405491217) break;
        }
        for (int i = 60; i < 66; i++) {
            seed[41] = (byte) i;
            if (sha1_32(seed) == -1288492072) break;
        }
        for (int i = -103; i < -85; i++) {
            seed[42] = (byte) i;
            if (sha1_32(seed) == -837651769) break;
        }
        for (int i = 12; i < 32; i++) {
            seed[43] = (byte) i;
            if (sha1_32(seed) == -1358916966) break;
        }
        for (int i = -128; i < -108; i++) {
            seed[44] = (byte) i;
            if (sha1_32(seed) == -358081642) break;
        }
        for (int i = 18; i < 36; i++) {
            seed[45] = (byte) i;
            if (sha1_32(seed) == 2142087563) break;
        }
        for (int i = -113; i < -98; i++) {
            seed[46] = (byte) i;
            if (sha1_32(seed) == -2066099853) break;
        }
        for (int i = 102; i < 125; i++) {
            seed[47] = (byte) i;
            if (sha1_32(seed) == 4397668) break;
        }
        for (int i = 96; i < 117; i++) {
            seed[48] = (byte) i;
            if (sha1_32(seed) == -1185577076) break;
        }
        for (int i = 43; i < 59; i++) {
            seed[49] = (byte) i;
            if (sha1_32(seed) == -620944656) break;
        }
        for (int i = 33; i < 57; i++) {
            seed[50] = (byte) i;
            if (sha1_32(seed) == 1338229264) break;
        }
        for (int i = -60; i < -35; i++) {
            seed[51] = (byte) i;
            if (sha1_32(seed) == -1036733899) break;
        }
        for (int i = -24; i < -18; i++) {
            seed[52] = (byte) i;
            if (sha1_32(seed) == 948272417) break;
        }
        for (int i = -3; i < 10; i++) {
            seed[53] = (byte) i;
            if (sha1_32(seed) == -360209050) break;
        }
        for (int i = -9; i < -6; i++) {
            seed[54] = (byte) i;
            if (sha1_32(seed) == 4978982) break;
        }
        for (int i = 49; i < 62; i++) {
            seed[55] = (byte) i;
            if (sha1_32(seed) == -243932602) break;
        }
        for (int i = -113; i < -92; i++) {
            seed[56] = (byte) i;
            if (sha1_32(seed) == 1869030358) break;
        }
        for (int i = -7; i < 9; i++) {
            seed[57] = (byte) i;
            if (sha1_32(seed) == 1727621700) break;
        }
        for (int i = 5; i < 34; i++) {
            seed[58] = (byte) i;
            if (sha1_32(seed) == 610511682) break;
        }
        for (int i = 7; i < 28; i++) {
            seed[59] = (byte) i;
            if (sha1_32(seed) == -1646274958) break;
        }
        for (int i = -128; i < -123; i++) {
            seed[60] = (byte) i;
            if (sha1_32(seed) == -154715398) break;
        }
        for (int i = 35; i < 53; i++) {
            seed[61] = (byte) i;
            if (sha1_32(seed) == -1935073327) break;
        }
        for (int i = -88; i < -79; i++) {
            seed[62] = (byte) i;
            if (sha1_32(seed) == -1076088741) break;
        }
        for (int i = 48; i < 56; i++) {
            seed[63] = (byte) i;
            if (sha1_32(seed) == 1355936055) break;
        }
        for (int i = -128; i < -116; i++) {
            seed[64] = (byte) i;
            if (sha1_32(seed) == -783962295) break;
        }
        for (int i = -50; i < -39; i++) {
            seed[65] = (byte) i;
            if (sha1_32(seed) == 1991258087) break;
        }
        for (int i = -58; i < -36; i++) {
            seed[66] = (byte) i;
            if (sha1_32(seed) == 1281955422) break;
        }
        for (int i = -49; i < -34; i++) {
            seed[67] = (byte) i;
            if (sha1_32(seed) == 356232027) break;
        }
        for (int i = -57; i < -37; i++) {
            seed[68] = (byte) i;
            if (sha1_32(seed) == 1149491584) break;
        }
        for (int i = 12; i < 28; i++) {
            seed[69] = (byte) i;
            if (sha1_32(seed) == 137640997) break;
        }
        for (int i = -54; i < -35; i++) {
            seed[70] = (byte) i;
            if (sha1_32(seed) == -838298287) break;
        }
        for (int i = -71; i < -52; i++) {
            seed[71] = (byte) i;
            if (sha1_32(seed) == -1750578831) break;
        }
        for (int i = -102; i < -93; i++) {
            seed[72] = (byte) i;
            if (sha1_32(seed) == 1714741544) break;
        }
        for (int i = 11; i < 28; i++) {
            seed[73] = (byte) i;
            if (sha1_32(seed) == -1726137219) break;
        }
        for (int i = -99; i < -78; i++) {
            seed[74] = (byte) i;
            if (sha1_32(seed) == 576610251) break;
        }
        for (int i = 85; i < 102; i++) {
            seed[75] = (byte) i;
            if (sha1_32(seed) == -133256357) break;
        }
        for (int i = 2; i < 28; i++) {
            seed[76] = (byte) i;
            if (sha1_32(seed) == -631584105) break;
        }
        for (int i = -45; i < -20; i++) {
            seed[77] = (byte) i;
            if (sha1_32(seed) == 2134975573) break;
        }
        for (int i = 119; i < 128; i++) {
            seed[78] = (byte) i;
            if (sha1_32(seed) == -72061906) break;
        }
        for (int i = 46; i < 57; i++) {
            seed[79] = (byte) i;
            if (sha1_32(seed) == 1172780967) break;
        }
        for (int i = 57; i < 72; i++) {
            seed[80] = (byte) i;
            if (sha1_32(seed) == -1575498323) break;
        }
        for (int i = 62; i < 72; i++) {
            seed[81] = (byte) i;
            if (sha1_32(seed) == 147083095) break;
        }
        for (int i = 32; i < 37; i++) {
            seed[82] = (byte) i;
            if (sha1_32(seed) == 874076820) break;
        }
        for (int i = -110; i < -83; i++) {
            seed[83] = (byte) i;
            if (sha1_32(seed) == -542282854) break;
        }
        for (int i = 58; i < 72; i++) {
            seed[84] = (byte) i;
            if (sha1_32(seed) == -65216322) break;
        }
        for (int i = 26; i < 44; i++) {
            seed[85] = (byte) i;
            if (sha1_32(seed) == -1442731954) break;
        }
        for (int i = -111; i < -101; i++) {
            seed[86] = (byte) i;
            if (sha1_32(seed) == 1490593483) break;
        }
        for (int i = 66; i < 73; i++) {
            seed[87] = (byte) i;
            if (sha1_32(seed) == -1167314803) break;
        }
        for (int i = -22; i < -13; i++) {
            seed[88] = (byte) i;
            if (sha1_32(seed) == -26981839) break;
        }
        for (int i = 83; i < 96; i++) {
            seed[89] = (byte) i;
            if (sha1_32(seed) == -162545061) break;
        }
        for (int i = -111; i < -102; i++) {
            seed[90] = (byte) i;
            if (sha1_32(seed) == -1013969358) break;
        }
        for (int i = 4; i < 19; i++) {
            seed[91] = (byte) i;
            if (sha1_32(seed) == -561005406) break;
        }
        for (int i = 1; i < 12; i++) {
            seed[92] = (byte) i;
            if (sha1_32(seed) == -301926049) break;
        }
        for (int i = -70; i < -45; i++) {
            seed[93] = (byte) i;
            if (sha1_32(seed) == 8286133) break;
        }
        for (int i = -101; i < -88; i++) {
            seed[94] = (byte) i;
            if (sha1_32(seed) == 1229579772) break;
        }
        for (int i = 107; i < 124; i++) {
            seed[95] = (byte) i;
            if (sha1_32(seed) == -1315582606) break;
        }
        for (int i = -121; i < -117; i++) {
            seed[96] = (byte) i;
            if (sha1_32(seed) == -1720942909) break;
        }
        for (int i = 9; i < 23; i++) {
            seed[97] = (byte) i;
            if (sha1_32(seed) == 129860930) break;
        }
        for (int i = 112; i < 128; i++) {
            seed[98] = (byte) i;
            if (sha1_32(seed) == 1406565980) break;
        }
        for (int i = -79; i < -62; i++) {
            seed[99] = (byte) i;
            if (sha1_32(seed) == 1253231217) break;
        }
        for (int i = -88; i < -82; i++) {
            seed[100] = (byte) i;
            if (sha1_32(seed) == -2030933603) break;
        }
        for (int i = 68; i < 90; i++) {
            seed[101] = (byte) i;
            if (sha1_32(seed) == 1726004137) break;
        }
        for (int i = 34; i < 52; i++) {
            seed[102] = (byte) i;
            if (sha1_32(seed) == -965343119) break;
        }
        for (int i = -60; i < -41; i++) {
            seed[103] = (byte) i;
            if (sha1_32(seed) == -1302227403) break;
        }
        for (int i = 108; i < 120; i++) {
            seed[104] = (byte) i;
            if (sha1_32(seed) == 367654228) break;
        }
        for (int i = 40; i < 59; i++) {
            seed[105] = (byte) i;
            if (sha1_32(seed) == 1311310111) break;
        }
        for (int i = 109; i < 128; i++) {
            seed[106] = (byte) i;
            if (sha1_32(seed) == -1646140742) break;
        }
        for (int i = -99; i < -84; i++) {
            seed[107] = (byte) i;
            if (sha1_32(seed) == -1623614201) break;
        }
        for (int i = 113; i < 128; i++) {
            seed[108] = (byte) i;
            if (sha1_32(seed) == -1724063678) break;
        }
        for (int i = -55; i < -37; i++) {
            seed[109] = (byte) i;
            if (sha1_32(seed) == -667754590) break;
        }
        for (int i = 111; i < 128; i++) {
            seed[110] = (byte) i;
            if (sha1_32(seed) == -1223761207) break;
        }
        for (int i = -9; i < 18; i++) {
            seed[111] = (byte) i;
            if (sha1_32(seed) == -1551451148) break;
        }
        for (int i = -59; i < -42; i++) {
            seed[112] = (byte) i;
            if (sha1_32(seed) == 1028167813) break;
        }
        for (int i = -128; i < -119; i++) {
            seed[113] = (byte) i;
            if (sha1_32(seed) == -1099806880) break;
        }
        for (int i = -99; i < -80; i++) {
            seed[114] = (byte) i;
            if (sha1_32(seed) == 515160295) break;
        }
        for (int i = -128; i < -119; i++) {
            seed[115] = (byte) i;
            if (sha1_32(seed) == 684689519) break;
        }
        for (int i = 45; i < 61; i++) {
            seed[116] = (byte) i;
            if (sha1_32(seed) == 1478230382) break;
        }
        for (int i = 24; i < 46; i++) {
            seed[117] = (byte) i;
            if (sha1_32(seed) == -2000752644) break;
        }
        for (int i = 8; i < 26; i++) {
            seed[118] = (byte) i;
            if (sha1_32(seed) == -911277698) break;
        }
        for (int i = 38; i < 63; i++) {
            seed[119] = (byte) i;
            if (sha1_32(seed) == 1654709299) break;
        }
        for (int i = -28; i < -21; i++) {
            seed[120] = (byte) i;
            if (sha1_32(seed) == 1043453820) break;
        }
        for (int i = -49; i < -37; i++) {
            seed[121] = (byte) i;
            if (sha1_32(seed) == -2097358397) break;
        }
        for (int i = -114; i < -94; i++) {
            seed[122] = (byte) i;
            if (sha1_32(seed) == 1646741878) break;
        }
        for (int i = -38; i < -23; i++) {
            seed[123] = (byte) i;
            if (sha1_32(seed) == -1865136853) break;
        }
        for (int i = 117; i < 128; i++) {
            seed[124] = (byte) i;
            if (sha1_32(seed) == 660712279) break;
        }
        // This range holds a single candidate, so the byte is always 57 whether or not the hash
        // matches.
        for (int i = 57; i < 58; i++) {
            seed[125] = (byte) i;
            if (sha1_32(seed) == 809779703) break;
        }
        for (int i = -110; i < -84; i++) {
            seed[126] = (byte) i;
            if (sha1_32(seed) == -1212104071) break;
        }
        for (int i = 35; i < 57; i++) {
            seed[127] = (byte) i;
            if (sha1_32(seed) == -1587145321) break;
        }
        for (int i = 73; i < 81; i++) {
            seed[128] = (byte) i;
            if (sha1_32(seed) == 962414976) break;
        }
        for (int i = 112; i < 128; i++) {
            seed[129] = (byte) i;
            if (sha1_32(seed) == 1395442053) break;
        }
        for (int i = 29; i < 38; i++) {
            seed[130] = (byte) i;
            if (sha1_32(seed) == -756290198) break;
        }
        for (int i = -28; i < 0; i++) {
            seed[131] = (byte) i;
            if (sha1_32(seed) == 1847710051) break;
        }
        for (int i = 95; i < 117; i++) {
            seed[132] = (byte) i;
            if (sha1_32(seed) == -531027415) break;
        }
        for (int i = 15; i < 31; i++) {
            seed[133] = (byte) i;
            if (sha1_32(seed) == -1665551709) break;
        }
        for (int i = -64; i < -43; i++) {
            seed[134] = (byte) i;
            if (sha1_32(seed) == 31884971) break;
        }
        for (int i = -89; i < -65; i++) {
            seed[135] = (byte) i;
            if (sha1_32(seed) == 803231191) break;
        }
        for (int i = -128; i < -117; i++) {
            seed[136] = (byte) i;
            if (sha1_32(seed) == 1038297281) break;
        }
        for (int i = 4; i < 12; i++) {
            seed[137] = (byte) i;
            if (sha1_32(seed) == -2017162895) break;
        }
        for (int i = -10; i < 3; i++) {
            seed[138] = (byte) i;
            if (sha1_32(seed) == 1437292061) break;
        }
        for (int i = 71; i < 78; i++) {
            seed[139] = (byte) i;
            if (sha1_32(seed) == -728029476) break;
        }
        for (int i = 21; i < 50; i++) {
            seed[140] = (byte) i;
            if (sha1_32(seed) == -1612160105) break;
        }
        for (int i = 74; i < 95; i++) {
            seed[141] = (byte) i;
            if (sha1_32(seed) == -1741832935) break;
        }
        for (int i = -66; i < -54; i++) {
            seed[142] = (byte) i;
            if (sha1_32(seed) == -813292419) break;
        }
        for (int i = 110; i < 120; i++) {
            seed[143] = (byte) i;
            if (sha1_32(seed) == 1425138563) break;
        }
        for (int i = 113; i < 128; i++) {
            seed[144] = (byte) i;
            if (sha1_32(seed) == 304776501) break;
        }
        for (int i = 118; i < 126; i++) {
            seed[145] = (byte) i;
            if (sha1_32(seed) == 749514549) break;
        }
        for (int i = -94; i < -85; i++) {
            seed[146] = (byte) i;
            if (sha1_32(seed) == 827827041) break;
        }
        for (int i = 92; i < 108; i++) {
            seed[147] = (byte) i;
            if (sha1_32(seed) == 1867916585) break;
        }
        for (int i = -113; i < -95; i++) {
            seed[148] = (byte) i;
            if (sha1_32(seed) == 1603398264) break;
        }
        for (int i = -69; i < -56; i++) {
            seed[149] = (byte) i;
            if (sha1_32(seed) == -249062118) break;
        }
        for (int i = 58; i < 79; i++) {
            seed[150] = (byte) i;
            if (sha1_32(seed) == -239245595) break;
        }
        for (int i = -90; i < -80; i++) {
            seed[151] = (byte) i;
            if (sha1_32(seed) == 1269407364) break;
        }
        for (int i = 36; i < 59; i++) {
            seed[152] = (byte) i;
            if (sha1_32(seed) == -117062469) break;
        }
        for (int i = 86; i < 107; i++) {
            seed[153] = (byte) i;
            if (sha1_32(seed) == -1645564480) break;
        }
        for (int i = -18; i < -12; i++) {
            seed[154] = (byte) i;
            if (sha1_32(seed) == 1665963318) break;
        }
        for (int i = -68; i < -44; i++) {
            seed[155] = (byte) i;
            if (sha1_32(seed) == -1643736693) break;
        }
        for (int i = -11; i < 10; i++) {
            seed[156] = (byte) i;
            if (sha1_32(seed) == 680418090) break;
        }
        for (int i = 65; i < 91; i++) {
            seed[157] = (byte) i;
            if (sha1_32(seed) == 773641342) break;
        }
        for (int i = 68; i < 79; i++) {
            seed[158] = (byte) i;
            if (sha1_32(seed) == -1215959054) break;
        }
        for (int i = -8; i < 15; i++) {
            seed[159] = (byte) i;
            if (sha1_32(seed) == -831429464) break;
        }
        for (int i = 93; i < 112; i++) {
            seed[160] = (byte) i;
            if (sha1_32(seed) == 1780710987) break;
        }
        for (int i = 85; i < 99; i++) {
            seed[161] = (byte) i;
            if (sha1_32(seed) == -1070834220) break;
        }
        for (int i = -20; i < -2; i++) {
            seed[162] = (byte) i;
            if (sha1_32(seed) == -1789770786) break;
        }
        for (int i = -80; i < -50; i++) {
            seed[163] = (byte) i;
            if (sha1_32(seed) == -1562400095) break;
        }
        for (int i = 14; i < 30; i++) {
            seed[164] = (byte) i;
            if (sha1_32(seed) == -828396622) break;
        }
        for (int i = 112; i < 128; i++) {
            seed[165] = (byte) i;
            if (sha1_32(seed) == -723601179) break;
        }
        for (int i = 29; i < 46; i++) {
            seed[166] = (byte) i;
            if (sha1_32(seed) == -323972435) break;
        }
        for (int i = 123; i < 128; i++) {
            seed[167] = (byte) i;
            if (sha1_32(seed) == 1569945577) break;
        }
        for (int i = -30; i < -6; i++) {
            seed[168] = (byte) i;
            if (sha1_32(seed) == -224207463) break;
        }
        for (int i = -25; i < -11; i++) {
            seed[169] = (byte) i;
            if (sha1_32(seed) == -939147695) break;
        }
        for (int i = 7; i < 26; i++) {
            seed[170] = (byte) i;
            if (sha1_32(seed) == -963088074) break;
        }
        for (int i = -76; i < -56; i++) {
            seed[171] = (byte) i;
            if (sha1_32(seed) == 1018877136) break;
        }
        for (int i = -49; i < -42; i++) {
            seed[172] = (byte) i;
            if (sha1_32(seed) == 2064810698) break;
        }
        for (int i = 109; i < 115; i++) {
            seed[173] = (byte) i;
            if (sha1_32(seed) == -1278847699) break;
        }
        for (int i = -91; i < -79; i++) {
            seed[174] = (byte) i;
            if (sha1_32(seed) == 1917013325) break;
        }
        for (int i = 53; i < 73; i++) {
            seed[175] = (byte) i;
            if (sha1_32(seed) == -1539884191) break;
        }
        for (int i = -81; i < -67; i++) {
            seed[176] = (byte) i;
            if (sha1_32(seed) == -1910555050) break;
        }
        for (int i = 18; i < 29; i++) {
            seed[177] = (byte) i;
            if (sha1_32(seed) == 1142083410) break;
        }
        for (int i = 0; i < 30; i++) {
            seed[178] = (byte) i;
            if (sha1_32(seed) == 327357887) break;
        }
        for (int i = 69; i < 88; i++) {
            seed[179] = (byte) i;
            if (sha1_32(seed) == -267379492) break;
        }
        for (int i = -4; i < 22; i++) {
            seed[180] = (byte) i;
            if (sha1_32(seed) == 1699695941) break;
        }
        for (int i = 79; i < 99; i++) {
            seed[181] = (byte) i;
            if (sha1_32(seed) == -1353323234) break;
        }
        for (int i = -62; i < -36; i++) {
            seed[182] = (byte) i;
            if (sha1_32(seed) == -1693423141) break;
        }
        for (int i = 28; i < 31; i++) {
            seed[183] = (byte) i;
            if (sha1_32(seed) == -101621529) break;
        }
        for (int i = -41; i < -31; i++) {
            seed[184] = (byte) i;
            if (sha1_32(seed) == 728190073) break;
        }
        for (int i = 99; i < 118; i++) {
            seed[185] = (byte) i;
            if (sha1_32(seed) == 218242901) break;
        }
        for (int i = 51; i < 67; i++) {
            seed[186] = (byte) i;
            if (sha1_32(seed) == -1852966838) break;
        }
        for (int i = 43; i < 45; i++) {
            seed[187] = (byte) i;
            if (sha1_32(seed) == 814342097) break;
        }
        for (int i = 118; i < 122; i++) {
            seed[188] = (byte) i;
            if (sha1_32(seed) == 1802608907) break;
        }
        for (int i = 117; i < 128; i++) {
            seed[189] = (byte) i;
            if (sha1_32(seed) == -778652829) break;
        }
        for (int i = 43; i < 65; i++) {
            seed[190] = (byte) i;
            if (sha1_32(seed) == -680944174) break;
        }
        for (int i = -62; i < -45; i++) {
            seed[191] = (byte) i;
            if (sha1_32(seed) == 928332850) break;
        }
        for (int i = 52; i < 71; i++) {
            seed[192] = (byte) i;
            if (sha1_32(seed) == -2034268684) break;
        }
        for (int i = -48; i < -32; i++) {
            seed[193] = (byte) i;
            if (sha1_32(seed) == -319695042) break;
        }
        for (int i = 69; i < 75; i++) {
            seed[194] = (byte) i;
            if (sha1_32(seed) == -1432835241) break;
        }
        for (int i = 72; i < 89; i++) {
            seed[195] = (byte) i;
            if (sha1_32(seed) == 2079537642) break;
        }
        for (int i = -103; i < -89; i++) {
            seed[196] = (byte) i;
            if (sha1_32(seed) == -1590919042) break;
        }
        for (int i = -5; i < 18; i++) {
            seed[197] = (byte) i;
            if (sha1_32(seed) == 1540449481) break;
        }
        for (int i = 115; i < 128; i++) {
            seed[198] = (byte) i;
            if (sha1_32(seed) == 21484992) break;
        }
        for (int i = 31; i < 53; i++) {
            seed[199] = (byte) i;
            if (sha1_32(seed) == 1650901713) break;
        }
        for (int i = -3; i < 20; i++) {
            seed[200] = (byte) i;
            if (sha1_32(seed) == 885697250) break;
        }
        for (int i = -118; i < -101; i++) {
            seed[201] = (byte) i;
            if (sha1_32(seed) == 1486703861) break;
        }
        for (int i = -3; i < 11; i++) {
            seed[202] = (byte) i;
            if (sha1_32(seed) == 151899946) break;
        }
        for (int i = 76; i < 91; i++) {
            seed[203] = (byte) i;
            if (sha1_32(seed) == 546215869) break;
        }
        for (int i = 99; i < 123; i++) {
            seed[204] = (byte) i;
            if (sha1_32(seed) == 464547104) break;
        }
        for (int i = 25; i < 35; i++) {
            seed[205] = (byte) i;
            if (sha1_32(seed) == -1532889295) break;
        }
        for (int i = 50; i < 66; i++) {
            seed[206] = (byte) i;
            if (sha1_32(seed) == 1665443424) break;
        }
        for (int i = -111; i < -93; i++) {
            seed[207] = (byte) i;
            if (sha1_32(seed) == -1069070434) break;
        }
        for (int i = 9; i < 37; i++) {
            seed[208] = (byte) i;
            if (sha1_32(seed) == 1981223799) break;
        }
        for (int i = -71; i < -65; i++) {
            seed[209] = (byte) i;
            if (sha1_32(seed) == -371276947) break;
        }
        for (int i = 97; i < 111; i++) {
            seed[210] = (byte) i;
            if (sha1_32(seed) == -166537978) break;
        }
        for (int i = -20; i < 0; i++) {
            seed[211] = (byte) i;
            if (sha1_32(seed) == -1932006847) break;
        }
        for (int i = 21; i < 43; i++) {
            seed[212] = (byte) i;
            if (sha1_32(seed) == 396358546) break;
        }
        for (int i = -92; i < -76; i++) {
            seed[213] = (byte) i;
            if (sha1_32(seed) == -1919509963) break;
        }
        for (int i = -15; i < -2; i++) {
            seed[214] = (byte) i;
            if (sha1_32(seed) == -1714045675) break;
        }
        for (int i = 68; i < 80; i++) {
            seed[215] = (byte) i;
            if (sha1_32(seed) == -1231274075) break;
        }
        for (int i = 77; i < 100; i++) {
            seed[216] = (byte) i;
            if (sha1_32(seed) == -1874794050) break;
        }
        for (int i = -96; i < -78; i++) {
            seed[217] = (byte) i;
            if (sha1_32(seed) == -1827571341) break;
        }
        for (int i = -117; i < -106; i++) {
            seed[218] = (byte) i;
            if (sha1_32(seed) == -1367978206) break;
        }
        for (int i = -43; i < -40; i++) {
            seed[219] = (byte) i;
            if (sha1_32(seed) == 155465795) break;
        }
        for (int i = 77; i < 88; i++) {
            seed[220] = (byte) i;
            if (sha1_32(seed) == 1202232989) break;
        }
        for (int i = -110; i < -93; i++) {
            seed[221] = (byte) i;
            if (sha1_32(seed) == 2067101225) break;
        }
        for (int i = 0; i < 18; i++) {
            seed[222] = (byte) i;
            if (sha1_32(seed) == -437153216) break;
        }
        for (int i = 50; i < 65; i++) {
            seed[223] = (byte) i;
            if (sha1_32(seed) == 1672904947) break;
        }
        for (int i = 90; i < 116; i++) {
            seed[224] = (byte) i;
            if (sha1_32(seed) == -1227871820) break;
        }
        for (int i = -59; i < -35; i++) {
            seed[225] = (byte) i;
            if (sha1_32(seed) == -489385872) break;
        }
        for (int i = 14; i < 33; i++) {
            seed[226] = (byte) i;
            if (sha1_32(seed) == 2105225400) break;
        }
        for (int i = 25; i < 42; i++) {
            seed[227] = (byte) i;
            if (sha1_32(seed) == 1846063942) break;
        }
        for (int i = -10; i < 6; i++) {
            seed[228] = (byte) i;
            if (sha1_32(seed) == 60735862) break;
        }
        for (int i = -10; i < 16; i++) {
            seed[229] = (byte) i;
            if (sha1_32(seed) == 60735862) break;
        }
        for (int i = -58; i < -36; i++) {
            seed[230] = (byte) i;
            if (sha1_32(seed) == -368910242) break;
        }
        for (int i = 41; i < 57; i++) {
            seed[231] = (byte) i;
            if (sha1_32(seed) == -918123354) break;
        }
        for (int i = -34; i < -15; i++) {
            seed[232] = (byte) i;
            if (sha1_32(seed) == -374737139) break;
        }
        for (int i = 23; i < 49; i++) {
            seed[233] = (byte) i;
            if (sha1_32(seed) == 97011440) break;
        }
        for (int i = -27; i < -13; i++) {
            seed[234] = (byte) i;
            if (sha1_32(seed) == 1128239344) break;
        }
        for (int i = 56; i < 70; i++) {
            seed[235] = (byte) i;
            if (sha1_32(seed) == 2025970297) break;
        }
        for (int i = -80; i < -61; i++) {
            seed[236] = (byte) i;
            if (sha1_32(seed) == 1446847464) break;
        }
        for (int i = 31; i < 59; i++) {
            seed[237] = (byte) i;
            if (sha1_32(seed) == 2079959795) break;
        }
        for (int i = -123; i < -110; i++) {
            seed[238] = (byte) i;
            if (sha1_32(seed) == 1173173561) break;
        }
        for (int i = 54; i < 75; i++) {
            seed[239] = (byte) i;
            if (sha1_32(seed) == 26655168) break;
        }
        for (int i = 86; i < 106; i++) {
            seed[240] = (byte) i;
            if (sha1_32(seed) == -762440950) break;
        }
        for (int i = 116; i < 128; i++) {
            seed[241] = (byte) i;
            if (sha1_32(seed) == 896354845) break;
        }
        for (int i = -77; i < -63; i++) {
            seed[242] = (byte) i;
            if (sha1_32(seed) == -878661328) break;
        }
        for (int i = -19; i < -3; i++) {
            seed[243] = (byte) i;
            if (sha1_32(seed) == 1980608506) break;
        }
        for (int i = 25; i < 48; i++) {
            seed[244] = (byte) i;
            if (sha1_32(seed) == 1578298310) break;
        }
        for (int i = -26; i < -14; i++) {
            seed[245] = (byte) i;
            if (sha1_32(seed) == -1291523178) break;
        }
        for (int i = 100; i < 127; i++) {
            seed[246] = (byte) i;
            if (sha1_32(seed) == 1814402464) break;
        }
        for (int i = 97; i < 111; i++) {
            seed[247] = (byte) i;
            if (sha1_32(seed) == 183738883) break;
        }
        for (int i = 91; i < 114; i++) {
            seed[248] = (byte) i;
            if (sha1_32(seed) == -914448651) break;
        }
        for (int i = -17; i < 8; i++) {
            seed[249] = (byte) i;
            if (sha1_32(seed) == -1900112698) break;
        }
        for (int i = 55; i < 77; i++) {
            seed[250] = (byte) i;
            if (sha1_32(seed) == -1032954770) break;
        }
        for (int i = -40; i < -23; i++) {
            seed[251] = (byte) i;
            if (sha1_32(seed) == -1497015461) break;
        }
        for (int i = 115; i < 128; i++) {
            seed[252] = (byte) i;
            if (sha1_32(seed) == 1118594589) break;
        }
        for (int i = 46; i < 69; i++) {
            seed[253] = (byte) i;
            if (sha1_32(seed) == 655478927) break;
        }
        for (int i = 4; i < 22; i++) {
            seed[254] = (byte) i;
            if (sha1_32(seed) == -267626988) break;
        }
        for (int i = 16; i < 38; i++) {
            seed[255] = (byte) i;
            if (sha1_32(seed) == 1973203500) break;
        }
        for (int i = -18; i < 6; i++) {
            seed[256] = (byte) i;
            if (sha1_32(seed) == -1317292785) break;
        }
        for (int i = -22; i < -11; i++) {
            seed[257] = (byte) i;
            if (sha1_32(seed) == -2024938778) break;
        }
        for (int i = 49; i < 66; i++) {
            seed[258] = (byte) i;
            if (sha1_32(seed) == -1979560145) break;
        }
        for (int i = 23; i < 40; i++) {
            seed[259] = (byte) i;
            if (sha1_32(seed) == -65632972) break;
        }
        for (int i = -27; i < -5; i++) {
            seed[260] = (byte) i;
            if (sha1_32(seed) == 1532026326) break;
        }
        for (int i = -88; i < -74; i++) {
            seed[261] = (byte) i;
            if (sha1_32(seed) == 1998437048) break;
        }
        for (int i = -24; i < -19; i++) {
            seed[262] = (byte) i;
            if (sha1_32(seed) == -817210232) break;
        }
        for (int i = 41; i < 53; i++) {
            seed[263] = (byte) i;
            if (sha1_32(seed) == 434918782) break;
        }
        for (int i = 74; i < 81; i++) {
            seed[264] = (byte) i;
            if (sha1_32(seed) == 1303127688) break;
        }
        for (int i = -30; i < -5; i++) {
            seed[265] = (byte) i;
            if (sha1_32(seed) == -1096354550) break;
        }
        for (int i = 16; i < 33; i++) {
            seed[266] = (byte) i;
            if (sha1_32(seed) == -1290670575) break;
        }
        for (int i = -24; i < -1; i++) {
            seed[267] = (byte) i;
            if (sha1_32(seed) == 668055384) break;
        }
        for (int i = -81; i < -65; i++) {
            seed[268] = (byte) i;
            if (sha1_32(seed) == 1883393242) break;
        }
        for (int i = 74; i < 85; i++) {
            seed[269] = (byte) i;
            if (sha1_32(seed) == 427840253) break;
        }
        for (int i = -33; i < -17; i++) {
            seed[270] = (byte) i;
            if (sha1_32(seed) == -2024993682) break;
        }
        for (int i = 97; i < 113; i++) {
            seed[271] = (byte) i;
            if (sha1_32(seed) == 857420029) break;
        }
        for (int i = -107; i < -83; i++) {
            seed[272] = (byte) i;
            if (sha1_32(seed) == 1031389824) break;
        }
        for (int i = -112; i < -92; i++) {
            seed[273] = (byte) i;
            if (sha1_32(seed) == 1985883724) break;
        }
        for (int i = 16; i < 25; i++) {
            seed[274] = (byte) i;
            if (sha1_32(seed) == -427683952) break;
        }
        for (int i = -81; i < -64; i++) {
            seed[275] = (byte) i;
            if (sha1_32(seed) == 1249461132) break;
        }
        for (int i = -34; i < -16; i++) {
            seed[276] = (byte) i;
            if (sha1_32(seed) == 1869312603) break;
        }
        for (int i = 117; i < 128; i++) {
            seed[277] = (byte) i;
            if (sha1_32(seed) == -262727829) break;
        }
        for (int i = -86; i < -78; i++) {
            seed[278] = (byte) i;
            if (sha1_32(seed) == 172047564) break;
        }
        for (int i = 78; i < 87; i++) {
            seed[279] = (byte) i;
            if (sha1_32(seed) == 2077191699) break;
        }
        for (int i = 93; i < 111; i++) {
            seed[280] = (byte) i;
            if (sha1_32(seed) == -1987991461) break;
        }
        for (int i = -93; i < -77; i++) {
            seed[281] = (byte) i;
            if (sha1_32(seed) == -2056127496) break;
        }
        for (int i = -20; i < -3; i++) {
            seed[282] = (byte) i;
            if (sha1_32(seed) == -826574932) break;
        }
        for (int i = -93; i < -72; i++) {
            seed[283] = (byte) i;
            if (sha1_32(seed) == -1468464803) break;
        }
        for (int i = -114; i < -87; i++) {
            seed[284] = (byte) i;
            if (sha1_32(seed) == -376664218) break;
        }
        for (int i = -128; i < -109; i++) {
            seed[285] = (byte) i;
            if (sha1_32(seed) == 1662426082) break;
        }
        for (int i = 105; i < 111; i++) {
            seed[286] = (byte) i;
            if (sha1_32(seed) == 1729610400) break;
        }
        for (int i = -100; i < -85; i++) {
            seed[287] = (byte) i;
            if (sha1_32(seed) == -207103501) break;
        }
        for (int i = 98; i < 110; i++) {
            seed[288] = (byte) i;
            if (sha1_32(seed) == -1092816714) break;
        }
        for (int i = -93; i < -66; i++) {
            seed[289] = (byte) i;
            if (sha1_32(seed) == 1188164819) break;
        }
        for (int i = -125; i < -106; i++) {
            seed[290] = (byte) i;
            if (sha1_32(seed) == 2003952520) break;
        }
        for (int i = 102; i < 121; i++) {
            seed[291] = (byte) i;
            if (sha1_32(seed) == -940982313) break;
        }
        for (int i = -18; i < -7; i++) {
            seed[292] = (byte) i;
            if (sha1_32(seed) == 513195362) break;
        }
        for (int i = -92; i < -71; i++) {
            seed[293] = (byte) i;
            if (sha1_32(seed) == 488549442) break;
        }
        for (int i = -32; i < -18; i++) {
            seed[294] = (byte) i;
            if (sha1_32(seed) == 1699763366) break;
        }
        for (int i = 17; i < 34; i++) {
            seed[295] = (byte) i;
            if (sha1_32(seed) == -1721080870) break;
        }
        for (int i = 105; i < 117; i++) {
            seed[296] = (byte) i;
            if (sha1_32(seed) == -55124090) break;
        }
        for (int i = 58; i < 85; i++) {
            seed[297] = (byte) i;
            if (sha1_32(seed) == 1125243154) break;
        }
        for (int i = 114; i < 122; i++) {
            seed[298] = (byte) i;
            if (sha1_32(seed) == 1567723400) break;
        }
        for (int i = 4; i < 23; i++) {
            seed[299] = (byte) i;
            if (sha1_32(seed) == -877483502) break;
        }
        for (int i = 51; i < 67; i++) {
            seed[300] = (byte) i;
            if (sha1_32(seed) == 2135267545) break;
        }
        for (int i = -68; i < -47; i++) {
            seed[301] = (byte) i;
            if (sha1_32(seed) == 53010423) break;
        }
        for (int i = 49; i < 80; i++) {
            seed[302] = (byte) i;
            if (sha1_32(seed) == -924581754) break;
        }
        for (int i = -91; i < -64; i++) {
            seed[303] = (byte) i;
            if (sha1_32(seed) == -451510233) break;
        }
        for (int i = 11; i < 28; i++) {
            seed[304] = (byte) i;
            if (sha1_32(seed) == 1706444658) break;
        }
        for (int i = -1; i < 11; i++) {
            seed[305] = (byte) i;
            if (sha1_32(seed) == 919301118) break;
        }
        for (int i = 40; i < 66; i++) {
            seed[306] = (byte) i;
            if (sha1_32(seed) == 1505856403) break;
        }
        for (int i = 82; i < 108; i++) {
            seed[307] = (byte) i;
            if (sha1_32(seed) == -1939065522) break;
        }
        for (int i = -100; i < -89; i++) {
            seed[308] = (byte) i;
            if (sha1_32(seed) == -374754716) break;
        }
        for (int i = 1; i < 9; i++) {
            seed[309] = (byte) i;
            if (sha1_32(seed) == 934650972) break;
        }
        for (int i = 61; i < 72; i++) {
            seed[310] = (byte) i;
            if (sha1_32(seed) == 1098956090) break;
        }
        for (int i = -39; i < -30; i++) {
            seed[311] = (byte) i;
            if (sha1_32(seed) == -686692694) break;
        }
        for (int i = -74; i < -57; i++) {
            seed[312] = (byte) i;
            if (sha1_32(seed) == -1383213723) break;
        }
        for (int i = 27; i < 54; i++) {
            seed[313] = (byte) i;
            if (sha1_32(seed) == 1755469365) break;
        }
        for (int i = -101; i < -84; i++) {
            seed[314] = (byte) i;
            if (sha1_32(seed) == 781078937) break;
        }
        for (int i = 115; i < 120; i++) {
            seed[315] = (byte) i;
            if (sha1_32(seed) == 929081954) break;
        }
        for (int i = -114; i < -96; i++) {
            seed[316] = (byte) i;
            if (sha1_32(seed) == -1790866557) break;
        }
        for (int i = 79; i < 86; i++) {
            seed[317] = (byte) i;
            if (sha1_32(seed) == 1498060520) break;
        }
        for (int i = -53; i < -38; i++) {
            seed[318] = (byte) i;
            if (sha1_32(seed) == -199058138) break;
        }
        for (int i = -120; i < -96; i++) {
            seed[319] = (byte) i;
            if (sha1_32(seed) == -1807013432) break;
        }
        for (int i = 45; i < 56; i++) {
            seed[320] = (byte) i;
            if (sha1_32(seed) == 1492233069) break;
        }
        for (int i = 38; i < 53; i++) {
            seed[321] = (byte) i;
            if (sha1_32(seed) == -675282574) break;
        }
        for (int i = -91; i < -60; i++) {
            seed[322] = (byte) i;
            if (sha1_32(seed) == 2036994995) break;
        }
        for (int i = -114; i < -101; i++) {
            seed[323] = (byte) i;
            if (sha1_32(seed) == -610229274) break;
        }
        for (int i = 112; i < 127; i++) {
            seed[324] = (byte) i;
            if (sha1_32(seed) == -30975440) break;
        }
        for (int i = 67; i < 88; i++) {
            seed[325] = (byte) i;
            if (sha1_32(seed) == 1316489052) break;
        }
        for (int i = -9; i < 3; i++) {
            seed[326] = (byte) i;
            if (sha1_32(seed) == 1092983593) break;
        }
        for (int i = 80; i < 88; i++) {
            seed[327] = (byte) i;
            if (sha1_32(seed) == -1273243907) break;
        }
        for (int i = 87; i < 97; i++) {
            seed[328] = (byte) i;
            if (sha1_32(seed) == -1889752513) break;
        }
        for (int i = -97; i < -86; i++) {
            seed[329] = (byte) i;
            if (sha1_32(seed) == 1538204493) break;
        }
        for (int i = -61; i < -53; i++) {
            seed[330] = (byte) i;
            if (sha1_32(seed) == -492665928) break;
        }
        for (int i = 95; i < 106; i++) {
            seed[331] = (byte) i;
            if (sha1_32(seed) == 1030263168) break;
        }
        for (int i = -41; i < -26; i++) {
            seed[332] = (byte) i;
            if (sha1_32(seed) == -681981730) break;
        }
        for (int i = -81; i < -54; i++) {
            seed[333] = (byte) i;
            if (sha1_32(seed) == -323605174) break;
        }
        for (int i = -10; i < -3; i++) {
            seed[334] = (byte) i;
            if (sha1_32(seed) == 1018722334) break;
        }
        for (int i = -80; i < -67; i++) {
            seed[335] = (byte) i;
            if (sha1_32(seed) == 491749122) break;
        }
        for (int i = 102; i < 113; i++) {
            seed[336] = (byte) i;
            if (sha1_32(seed) == -1782991344) break;
        }
        for (int i = 113; i < 124; i++) {
            seed[337] = (byte) i;
            if (sha1_32(seed) == -1324669994) break;
        }
        for (int i = 104; i < 123; i++) {
            seed[338] = (byte) i;
            if (sha1_32(seed) == 1015248148) break;
        }
        for (int i = 69; i < 80; i++) {
            seed[339] = (byte) i;
            if (sha1_32(seed) == -911789819) break;
        }
        for (int i = 0; i < 9; i++) {
            seed[340] = (byte) i;
            if (sha1_32(seed) == -1184137598) break;
        }
        for (int i = 58; i < 75; i++) {
            seed[341] = (byte) i;
            if (sha1_32(seed) == -380402784) break;
        }
        for (int i = -104; i < -75; i++) {
            seed[342] = (byte) i;
            if (sha1_32(seed) == -660833440) break;
        }
        for (int i = 43; i < 55; i++) {
            seed[343] = (byte) i;
            if (sha1_32(seed) == -1910062103) break;
        }
        for (int i = -103; i < -80; i++) {
            seed[344] = (byte) i;
            if (sha1_32(seed) == -17032339) break;
        }
        for (int i = -9; i < 10; i++) {
            seed[345] = (byte) i;
            if (sha1_32(seed) == 777998630) break;
        }
        for (int i = 59; i < 69; i++) {
            seed[346] = (byte) i;
            if (sha1_32(seed) == 846062603) break;
        }
        for (int i = -68; i < -45; i++) {
            seed[347] = (byte) i;
            if (sha1_32(seed) == -1094770257) break;
        }
        for (int i = 89; i < 109; i++) {
            seed[348] = (byte) i;
            if (sha1_32(seed) == 896392710) break;
        }
        for (int i = -120; i < -112; i++) {
            seed[349] = (byte) i;
            if (sha1_32(seed) == 2012942212) break;
        }
        for (int i = 123; i < 125; i++) {
            seed[350] = (byte) i;
            if (sha1_32(seed) == 1063101661) break;
        }
        for (int i = -19; i < -7; i++) {
            seed[351] = (byte) i;
            if (sha1_32(seed) == 1047602660) break;
        }
        for (int i = 96; i < 114; i++) {
            seed[352] = (byte) i;
            if (sha1_32(seed) == -1554651236) break;
        }
        for (int i = -88; i < -75; i++) {
            seed[353] = (byte) i;
            if (sha1_32(seed) == -9225639) break;
        }
        for (int i = -128; i < -122; i++) {
            seed[354] = (byte) i;
            if (sha1_32(seed) == -50543267) break;
        }
        for (int i = 105; i < 125; i++) {
            seed[355] = (byte) i;
            if (sha1_32(seed) == 1761874855) break;
        }
        for (int i = 104; i < 110; i++) {
            seed[356] = (byte) i;
            if (sha1_32(seed) == 1615753144) break;
        }
        for (int i = 59; i < 71; i++) {
            seed[357] = (byte) i;
            if (sha1_32(seed) == 1304609714) break;
        }
        for (int i = 56; i < 78; i++) {
            seed[358] = (byte) i;
            if (sha1_32(seed) == -1059513129) break;
        }
        for (int i = -45; i < -25; i++) {
            seed[359] = (byte) i;
            if (sha1_32(seed) == -97076046) break;
        }
        for (int i = 41; i < 51; i++) {
            seed[360] = (byte) i;
            if (sha1_32(seed) == -966692928) break;
        }
        for (int i = -15; i < 1; i++) {
            seed[361] = (byte) i;
            if (sha1_32(seed) == 1007892306) break;
        }
        for (int i = -97; i < -86; i++) {
            seed[362] = (byte) i;
            if (sha1_32(seed) == 2061244863) break;
        }
        for (int i = -128; i < -115; i++) {
            seed[363] = (byte) i;
            if (sha1_32(seed) == -107898974) break;
        }
        for (int i = 48; i < 63; i++) {
            seed[364] = (byte) i;
            if (sha1_32(seed) == 713996270) break;
        }
        for (int i = -93; i < -74; i++) {
            seed[365] = (byte) i;
            if (sha1_32(seed) == 643024000) break;
        }
        for (int i = 45; i < 73; i++) {
            seed[366] = (byte) i;
            if (sha1_32(seed) == 139434809) break;
        }
        for (int i = -69; i < -52; i++) {
            seed[367] = (byte) i;
            if (sha1_32(seed) == -2060346617) break;
        }
        for (int i = 83; i < 104; i++) {
            seed[368] = (byte) i;
            if (sha1_32(seed) == -311928204) break;
        }
        for (int i = -125; i < -104; i++) {
            seed[369] = (byte) i;
            if (sha1_32(seed) == -2138179043) break;
        }
        for (int i = 83; i < 106; i++) {
            seed[370] = (byte) i;
            if (sha1_32(seed) == 102602624) break;
        }
        for (int i = 103; i < 128; i++) {
            seed[371] = (byte) i;
            if (sha1_32(seed) == 339093949) break;
        }
        for (int i = -128; i < -114; i++) {
            seed[372] = (byte) i;
            if (sha1_32(seed) == -2017239922) break;
        }
        for (int i = 91; i < 106; i++) {
            seed[373] = (byte) i;
            if (sha1_32(seed) == 1487139444) break;
        }
        for (int i = 93; i < 104; i++) {
            seed[374] = (byte) i;
            if (sha1_32(seed) == -2080270114) break;
        }
        for (int i = -112; i < -94; i++) {
            seed[375] = (byte) i;
            if (sha1_32(seed) == -338710478) break;
        }
        for (int i = 95; i < 117; i++) {
            seed[376] = (byte) i;
            if (sha1_32(seed) == 1701528044) break;
        }
        for (int i = -18; i < -15; i++) {
            seed[377] = (byte) i;
            if (sha1_32(seed) == 361283247) break;
        }
        for (int i = 22; i < 44; i++) {
            seed[378] = (byte) i;
            if (sha1_32(seed) == -751713707) break;
        }
        for (int i = 35; i < 56; i++) {
            seed[379] = (byte) i;
            if (sha1_32(seed) == -1104901876) break;
        }
        for (int i = 15; i < 27; i++) {
            seed[380] = (byte) i;
            if (sha1_32(seed) == -1084518429) break;
        }
        for (int i = -46; i < -15; i++) {
            seed[381] = (byte) i;
            if (sha1_32(seed) == -720945803) break;
        }
        for (int i = -71; i < -51; i++) {
            seed[382] = (byte) i;
            if (sha1_32(seed) == 33085694) break;
        }
        for (int i = -75; i < -72; i++) {
            seed[383] = (byte) i;
            if (sha1_32(seed) == -2085097831) break;
        }
        for (int i = -3; i < 13; i++) {
            seed[384] = (byte) i;
            if (sha1_32(seed) == 899487633) break;
        }
        for (int i = -102; i < -88; i++) {
            seed[385] = (byte) i;
            if (sha1_32(seed) == 297747171) break;
        }
        for (int i = -110; i < -99; i++) {
            seed[386] = (byte) i;
            if (sha1_32(seed) == 1513555375) break;
        }
        for (int i = 9; i < 25; i++) {
            seed[387] = (byte) i;
            if (sha1_32(seed) == 1567585981) break;
        }
        for (int i = 81; i < 109; i++) {
            seed[388] = (byte) i;
            if (sha1_32(seed) == 355364124) break;
        }
        for (int i = 115; i < 128; i++) {
            seed[389] = (byte) i;
            if (sha1_32(seed) == -725660946) break;
        }
        for (int i = -37; i < -20; i++) {
            seed[390] = (byte) i;
            if (sha1_32(seed) == -1116219217) break;
        }
        for (int i = -96; i < -69; i++) {
            seed[391] = (byte) i;
            if (sha1_32(seed) == 369457390) break;
        }
        for (int i = -95; i < -68; i++) {
            seed[392] = (byte) i;
            if (sha1_32(seed) == 592656824) break;
        }
        for (int i = -46; i < -28; i++) {
            seed[393] = (byte) i;
            if (sha1_32(seed) == -635612580) break;
        }
        for (int i = -60; i < -43; i++) {
            seed[394] = (byte) i;
            if (sha1_32(seed) == 1494651481) break;
        }
        for (int i = 59; i < 79; i++) {
            seed[395] = (byte) i;
            if (sha1_32(seed) == 1856416907) break;
        }
        for (int i = -50; i < -29; i++) {
            seed[396] = (byte) i;
            if (sha1_32(seed) == 1346276660) break;
        }
        for (int i = -28; i < -11; i++) {
            seed[397] = (byte) i;
            if (sha1_32(seed) == 64724767) break;
        }
        for (int i = -16; i < 2; i++) {
            seed[398] = (byte) i;
            if (sha1_32(seed) == 2146753198) break;
        }
        for (int i = 100; i < 124; i++) {
            seed[399] = (byte) i;
            if (sha1_32(seed) == 1772210311) break;
        }
        for (int i = 22; i < 53; i++) {
            seed[400] = (byte) i;
            if (sha1_32(seed) == 1334667417) break;
        }
        for (int i = -86; i < -68; i++) {
            seed[401] = (byte) i;
            if (sha1_32(seed) == -457302704) break;
        }
        for (int i = -97; i < -90; i++) {
            seed[402] = (byte) i;
            if (sha1_32(seed) == 208810070) break;
        }
        for (int i = 82; i < 99; i++) {
            seed[403] = (byte) i;
            if (sha1_32(seed) == -124077962) break;
        }
        for (int i = 17; i < 30; i++) {
            seed[404] = (byte) i;
            if (sha1_32(seed) == 1071424465) break;
        }
        for (int i = 96; i < 113; i++) {
            seed[405] = (byte) i;
            if (sha1_32(seed) == 104537063) break;
        }
        for (int i = -90; i < -74; i++) {
            seed[406] = (byte) i;
            if (sha1_32(seed) == 710086213) break;
        }
        for (int i = 93; i < 116; i++) {
            seed[407] = (byte) i;
            if (sha1_32(seed) == 1573861355) break;
        }
        for (int i = -18; i < -15; i++) {
            seed[408] = (byte) i;
            if (sha1_32(seed) == -1036881308) break;
        }
        for (int i = -18; i < 5; i++) {
            seed[409] = (byte) i;
            if (sha1_32(seed) == 1667688602) break;
        }
        for (int i = -62; i < -51; i++) {
            seed[410] = (byte) i;
            if (sha1_32(seed) == 1575062420) break;
        }
        for (int i = 81; i < 103; i++) {
            seed[411] = (byte) i;
            if (sha1_32(seed) == -991938323) break;
        }
        for (int i = 108; i < 128; i++) {
            seed[412] = (byte) i;
            if (sha1_32(seed) == 1639547551) break;
        }
        for (int i = -38; i < -8; i++) {
            seed[413] = (byte) i;
            if (sha1_32(seed) == -368264782) break;
        }
        for (int i = -50; i < -40; i++) {
            seed[414] = (byte) i;
            if (sha1_32(seed) == 149862847) break;
        }
        for (int i = -68; i < -49; i++) {
            seed[415] = (byte) i;
            if (sha1_32(seed) == -54518861) break;
        }
        for (int i = -112; i < -94; i++) {
            seed[416] = (byte) i;
            if (sha1_32(seed) == 753766098) break;
        }
        for (int i = -82; i < -64; i++) {
            seed[417] = (byte) i;
            if (sha1_32(seed) == 296357269) break;
        }
        for (int i = -38; i < -33; i++) {
            seed[418] = (byte) i;
            if (sha1_32(seed) == 1784833307) break;
        }
        for (int i = 114; i < 127; i++) {
            seed[419] = (byte) i;
            if (sha1_32(seed) == -2038983096) break;
        }
        for (int i = -108; i < -96; i++) {
            seed[420] = (byte) i;
            if (sha1_32(seed) == -1044530922) break;
        }
        for (int i = 82; i < 109; i++) {
            seed[421] = (byte) i;
            if (sha1_32(seed) == 492137035) break;
        }
        for (int i = -12; i < 12; i++) {
            seed[422] = (byte) i;
            if (sha1_32(seed) == 672153548) break;
        }
        for (int i = -61; i < -44; i++) {
            seed[423] = (byte) i;
            if (sha1_32(seed) == -978698906) break;
        }
        for (int i = -107; i < -92; i++) {
            seed[424] = (byte) i;
            if (sha1_32(seed) == -570824982) break;
        }
        for (int i = -77; i < -58; i++) {
            seed[425] = (byte) i;
            if (sha1_32(seed) == 589453179) break;
        }
        for (int i = 30; i < 50; i++) {
            seed[426] = (byte) i;
            if (sha1_32(seed) == 777384053) break;
        }
        for (int i = -113; i < -102; i++) {
            seed[427] = (byte) i;
            if (sha1_32(seed) == -1974973164) break;
        }
        for (int i = -6; i < 11; i++) {
            seed[428] = (byte) i;
            if (sha1_32(seed) == 1046062060) break;
        }
        for (int i = 85; i < 88; i++) {
            seed[429] = (byte) i;
            if (sha1_32(seed) == 1550696121) break;
        }
        for (int i = -128; i < -114; i++) {
            seed[430] = (byte) i;
            if (sha1_32(seed) == -1229403743) break;
        }
        for (int i = 73; i < 97; i++) {
            seed[431] = (byte) i;
            if (sha1_32(seed) == -1901211843) break;
        }
        for (int i = 85; i < 109; i++) {
            seed[432] = (byte) i;
            if (sha1_32(seed) == -866618267) break;
        }
        for (int i = 79; i < 99; i++) {
            seed[433] = (byte) i;
            if (sha1_32(seed) == -1885567596) break;
        }
        for (int i = -8; i < 15; i++) {
            seed[434] = (byte) i;
            if (sha1_32(seed) == -1885567596) break;
        }
        for (int i = -78; i < -59; i++) {
            seed[435] = (byte) i;
            if (sha1_32(seed) == 1878288970) break;
        }
        for (int i = -120; i < -97; i++) {
            seed[436] = (byte) i;
            if (sha1_32(seed) == -936949116) break;
        }
        for (int i = -2; i < 12; i++) {
            seed[437] = (byte) i;
            if (sha1_32(seed) == 779396670) break;
        }
        for (int i = -55; i < -41; i++) {
            seed[438] = (byte) i;
            if (sha1_32(seed) == 1241604271) break;
        }
        for (int i = -43; i < -29; i++) {
            seed[439] = (byte) i;
            if (sha1_32(seed) == -242698093) break;
        }
        for (int i = -128; i < -114; i++) {
            seed[440] = (byte) i;
            if (sha1_32(seed) == 514449349) break;
        }
        for (int i = -40; i < -15; i++) {
            seed[441] = (byte) i;
            if (sha1_32(seed) == -200038886) break;
        }
        for (int i = 113; i < 126; i++) {
            seed[442] = (byte) i;
            if (sha1_32(seed) == 1979024805) break;
        }
        for (int i = -10; i < 2; i++) {
            seed[443] = (byte) i;
            if (sha1_32(seed) == 277360930) break;
        }
        for (int i = -3; i < 4; i++) {
            seed[444] = (byte) i;
            if (sha1_32(seed) == -1089998003) break;
        }
        for (int i = -51; i < -35; i++) {
            seed[445] = (byte) i;
            if (sha1_32(seed) == 1622230276) break;
        }
        for (int i = 16; i < 36; i++) {
            seed[446] = (byte) i;
            if (sha1_32(seed) == 360923947) break;
        }
        for (int i = -83; i < -65; i++) {
            seed[447] = (byte) i;
            if (sha1_32(seed) == 2045695663) break;
        }
        for (int i = 56; i < 72; i++) {
            seed[448] = (byte) i;
            if (sha1_32(seed) == 1465456699) break;
        }
        for (int i = 119; i < 128; i++) {
            seed[449] = (byte) i;
            if (sha1_32(seed) == 1316197296) break;
        }
        for (int i = 55; i < 69; i++) {
            seed[450] = (byte) i;
            if (sha1_32(seed) == 839212562) break;
        }
        for (int i = -34; i < -18; i++) {
            seed[451] = (byte) i;
            if (sha1_32(seed) == 1809754180) break;
        }
        for (int i = -116; i < -101; i++) {
            seed[452] = (byte) i;
            if (sha1_32(seed) == -720517688) break;
        }
        for (int i = -127; i < -106; i++) {
            seed[453] = (byte) i;
            if (sha1_32(seed) == 1598785808) break;
        }
        for (int i = -97; i < -94; i++) {
            seed[454] = (byte) i;
            if (sha1_32(seed) == -103023104) break;
        }
        for (int i = 25; i < 35; i++) {
            seed[455] = (byte) i;
            if (sha1_32(seed) == 917234817) break;
        }
        for (int i = -5; i < 3; i++) {
            seed[456] = (byte) i;
            if (sha1_32(seed) == 917234817) break;
        }
        for (int i = -63; i < -59; i++) {
            seed[457] = (byte) i;
            if (sha1_32(seed) == 904051288) break;
        }
        for (int i = 112; i < 121; i++) {
            seed[458] = (byte) i;
            if (sha1_32(seed) == -1160278629) break;
        }
        for (int i = -128; i < -123; i++) {
            seed[459] = (byte) i;
            if (sha1_32(seed) == -114823141) break;
        }
        for (int i = -42; i < -27; i++) {
            seed[460] = (byte) i;
            if (sha1_32(seed) == -1764691957) break;
        }
        for (int i = 70; i < 87; i++) {
            seed[461] = (byte) i;
            if (sha1_32(seed) == -1233588521) break;
        }
        for (int i = 85; i < 99; i++) {
            seed[462] = (byte) i;
            if (sha1_32(seed) == -110615818) break;
        }
        for (int i = 97; i < 110; i++) {
            seed[463] = (byte) i;
            if (sha1_32(seed) == 73476974) break;
        }
        for (int i = -119; i < -105; i++) {
            seed[464] = (byte) i;
            if (sha1_32(seed) == -2118891382) break;
        }
        for (int i = 12; i < 23; i++) {
            seed[465] = (byte) i;
            if (sha1_32(seed) == -1766147368) break;
        }
        for (int i = -107; i < -105; i++) {
            seed[466] = (byte) i;
            if (sha1_32(seed) == 1692102964) break;
        }
        for (int i = -28; i < -6; i++) {
            seed[467] = (byte) i;
            if (sha1_32(seed) == 121878366) break;
        }
        for (int i = 5; i < 32; i++) {
            seed[468] = (byte) i;
            if (sha1_32(seed) == -1910520849) break;
        }
        for (int i = -128; i < -106; i++) {
            seed[469] = (byte) i;
            if (sha1_32(seed) == -1137248759) break;
        }
        for (int i = -128; i < -112; i++) {
            seed[470] = (byte) i;
            if (sha1_32(seed) == -1623727801) break;
        }
        for (int i = -111; i < -88; i++) {
            seed[471] = (byte) i;
            if (sha1_32(seed) == 2129831373) break;
        }
        for (int i = 108; i < 112; i++) {
            seed[472] = (byte) i;
            if (sha1_32(seed) == 734434868) break;
        }
        for (int i = 81; i < 98; i++) {
            seed[473] = (byte) i;
            if (sha1_32(seed) == -1963829677) break;
        }
        for (int i = -13; i < -2; i++) {
            seed[474] = (byte) i;
            if (sha1_32(seed) == -1683613723) break;
        }
        for (int i = -22; i < -16; i++) {
            seed[475] = (byte) i;
            if (sha1_32(seed) == 659817008) break;
        }
        for (int i = -91; i < -66; i++) {
            seed[476] = (byte) i;
            if (sha1_32(seed) == 1623377591) break;
        }
        for (int i = -51; i < -30; i++) {
            seed[477] = (byte) i;
            if (sha1_32(seed) == 722205071) break;
        }
        for (int i = 67; i < 91; i++) {
            seed[478] = (byte) i;
            if (sha1_32(seed) == 867832287) break;
        }
        for (int i = 23; i < 45; i++) {
            seed[479] = (byte) i;
            if (sha1_32(seed) == -1106079866) break;
        }
        for (int i = -46; i < -30; i++) {
            seed[480] = (byte) i;
            if (sha1_32(seed) == 1495475025) break;
        }
        for (int i = -112; i < -94; i++) {
            seed[481] = (byte) i;
            if (sha1_32(seed) == -439186639) break;
        }
        for (int i = -1; i < 10; i++) {
            seed[482] = (byte) i;
            if (sha1_32(seed) == 128048462) break;
        }
        for (int i = -65; i < -43; i++) {
            seed[483] = (byte) i;
            if (sha1_32(seed) == 1000441689) break;
        }
        for (int i = -44; i < -34; i++) {
            seed[484] = (byte) i;
            if (sha1_32(seed) == -1341466440) break;
        }
        for (int i = 78; i < 94; i++) {
            seed[485] = (byte) i;
            if (sha1_32(seed) == 721733835) break;
        }
        for (int i = 81; i < 101; i++) {
            seed[486] = (byte) i;
            if (sha1_32(seed) == -1286068104) break;
        }
        for (int i = 57; i < 83; i++) {
            seed[487] = (byte) i;
            if (sha1_32(seed) == 1182768906) break;
        }
        for (int i = -125; i < -103; i++) {
            seed[488] = (byte) i;
            if (sha1_32(seed) == -1640761337) break;
        }
        for (int i = -47; i < -26; i++) {
            seed[489] = (byte) i;
            if (sha1_32(seed) == -299335651) break;
        }
        for (int i = 116; i < 128; i++) {
            seed[490] = (byte) i;
            if (sha1_32(seed) == 91152777) break;
        }
        for (int i = -59; i < -29; i++) {
            seed[491] = (byte) i;
            if (sha1_32(seed) == -1127914727) break;
        }
        for (int i = 4; i < 28; i++) {
            seed[492] = (byte) i;
            if (sha1_32(seed) == 714485730) break;
        }
        for (int i = -107; i < -94; i++) {
            seed[493] = (byte) i;
            if (sha1_32(seed) == 1924657987) break;
        }
        for (int i = 53; i < 79; i++) {
            seed[494] = (byte) i;
            if (sha1_32(seed) == -151950294) break;
        }
        for (int i = -34; i < -19; i++) {
            seed[495] = (byte) i;
            if (sha1_32(seed) == -756959801) break;
        }
        for (int i = 40; i < 60; i++) {
            seed[496] = (byte) i;
            if (sha1_32(seed) == 896586534) break;
        }
        for (int i = 114; i < 128; i++) {
            seed[497] = (byte) i;
            if (sha1_32(seed) == -77329241) break;
        }
        for (int i = 77; i < 93; i++) {
            seed[498] = (byte) i;
            if (sha1_32(seed) == 1999703828) break;
        }
        for (int i = -20; i < 1; i++) {
            seed[499] = (byte) i;
            if (sha1_32(seed) == 233369602) break;
        }
        for (int i = 113; i < 122; i++) {
            seed[500] = (byte) i;
            if (sha1_32(seed) == 837828723) break;
        }
        for (int i = -15; i < -6; i++) {
            seed[501] = (byte) i;
            if (sha1_32(seed) == -1255286874) break;
        }
        for (int i = 94; i < 115; i++) {
            seed[502] = (byte) i;
            if (sha1_32(seed) == 1855652080) break;
        }
        for (int i = -90; i < -76; i++) {
            seed[503] = (byte) i;
            if (sha1_32(seed) == -275718597) break;
        }
        for (int i = 80; i < 85; i++) {
            seed[504] = (byte) i;
            if (sha1_32(seed) == -26894458) break;
        }
        for (int i = -85; i < -65; i++) {
            seed[505] = (byte) i;
            if (sha1_32(seed) == 1817724005) break;
        }
        for (int i = 76; i < 93; i++) {
            seed[506] = (byte) i;
            if (sha1_32(seed) == 789428422) break;
        }
        for (int i = -57; i < -43; i++) {
            seed[507] = (byte) i;
            if (sha1_32(seed) == 664946450) break;
        }
        for (int i = 61; i < 79; i++) {
            seed[508] = (byte) i;
            if (sha1_32(seed) == -149753754) break;
        }
        for (int i = -26; i < -15; i++) {
            seed[509] = (byte) i;
            if (sha1_32(seed) == 1259795183) break;
        }
        for (int i = -57; i < -35; i++) {
            seed[510] = (byte) i;
            if (sha1_32(seed) == 407070087) break;
        }
        for (int i = -57; i < -35; i++) {
            seed[511] = (byte) i;
            if (sha1_32(seed) == 251906604) break;
        }
        for (int i = 35; i < 58; i++) {
            seed[512] = (byte) i;
            if (sha1_32(seed) == 613808768) break;
        }
        for (int i = 42; i < 62; i++) {
            seed[513] = (byte) i;
            if (sha1_32(seed) == -1083081770) break;
        }
        for (int i = -119; i < -98; i++) {
            seed[514] = (byte) i;
            if (sha1_32(seed) == 1371346122) break;
        }
        for (int i = 17; i < 30; i++) {
            seed[515] = (byte) i;
            if (sha1_32(seed) == 28277843) break;
        }
        for (int i = 67; i < 92; i++) {
            seed[516] = (byte) i;
            if (sha1_32(seed) == 396290000) break;
        }
        for (int i = -109; i < -87; i++) {
            seed[517] = (byte) i;
            if (sha1_32(seed) == 2128079457) break;
        }
        for (int i = 59; i < 68; i++) {
            seed[518] = (byte) i;
            if (sha1_32(seed) == 617226776) break;
        }
        for (int i = -103; i < -87; i++) {
            seed[519] = (byte) i;
            if (sha1_32(seed) == 1374407420) break;
        }
        for (int i = -79; i < -74; i++) {
            seed[520] = (byte) i;
            if (sha1_32(seed) == 1808560974) break;
        }
        for (int i = 60; i < 80; i++) {
            seed[521] = (byte) i;
            if (sha1_32(seed) == 395600970) break;
        }
        for (int i = -70; i < -49; i++) {
            seed[522] = (byte) i;
            if (sha1_32(seed) == -2004119102) break;
        }
        for (int i = 91; i < 99; i++) {
            seed[523] = (byte) i;
            if (sha1_32(seed) == -1517949822) break;
        }
        for (int i = 58; i < 72; i++) {
            seed[524] = (byte) i;
            if (sha1_32(seed) == 144439023) break;
        }
        for (int i = 2; i < 4; i++) {
            seed[525] = (byte) i;
            if (sha1_32(seed) == 449818400) break;
        }
        for (int i = 14; i < 18; i++) {
            seed[526] = (byte) i;
            if (sha1_32(seed) == 361689350) break;
        }
        for (int i = -44; i < -31; i++) {
            seed[527] = (byte) i;
            if (sha1_32(seed) == -1104065102) break;
        }
        for (int i = -13; i < -3; i++) {
            seed[528] = (byte) i;
            if (sha1_32(seed) == 494258673) break;
        }
        for (int i = -62; i < -59; i++) {
            seed[529] = (byte) i;
            if (sha1_32(seed) == -1556591344) break;
        }
        for (int i = -3; i < 5; i++) {
            seed[530] = (byte) i;
            if (sha1_32(seed) == 1027471133) break;
        }
        for (int i = -81; i < -57; i++) {
            seed[531] = (byte) i;
            if (sha1_32(seed) == -1827728906) break;
        }
        for (int i = -65; i < -59; i++) {
            seed[532] = (byte) i;
            if (sha1_32(seed) == -1168905058) break;
        }
        for (int i = -69; i < -48; i++) {
            seed[533] = (byte) i;
            if (sha1_32(seed) == -665971778) break;
        }
        for (int i = -49; i < -29; i++) {
            seed[534] = (byte) i;
            if (sha1_32(seed) == -1651353240) break;
        }
        for (int i = 0; i < 19; i++) {
            seed[535] = (byte) i;
            if (sha1_32(seed) == -1062777696) break;
        }
        for (int i = 41; i < 57; i++) {
            seed[536] = (byte) i;
            if (sha1_32(seed) == -358620374) break;
        }
        for (int i = -7; i < 24; i++) {
            seed[537] = (byte) i;
            if (sha1_32(seed) == -1343556756) break;
        }
        for (int i = 12; i < 24; i++) {
            seed[538] = (byte) i;
            if (sha1_32(seed) == 142355271) break;
        }
        for (int i = -41; i < -21; i++) {
            seed[539] = (byte) i;
            if (sha1_32(seed) == 1492658236) break;
        }
        for (int i = -31; i < -5; i++) {
            seed[540] = (byte) i;
            if (sha1_32(seed) == 1532667618) break;
        }
        for (int i = 111; i < 123; i++) {
            seed[541] = (byte) i;
            if (sha1_32(seed) == 99548097) break;
        }
        for (int i = -49; i < -44; i++) {
            seed[542] = (byte) i;
            if (sha1_32(seed) == 1405530904) break;
        }
        for (int i = 89; i < 112; i++) {
            seed[543] = (byte) i;
            if (sha1_32(seed) == -1093244351) break;
        }
        for (int i = -51; i < -36; i++) {
            seed[544] = (byte) i;
            if (sha1_32(seed) == 1542207284) break;
        }
        for (int i = 93; i < 119; i++) {
            seed[545] = (byte) i;
            if (sha1_32(seed) == -519134620) break;
        }
        for (int i = -103; i < -88; i++) {
            seed[546] = (byte) i;
            if (sha1_32(seed) == 1681958254) break;
        }
        for (int i = 105; i < 128; i++) {
            seed[547] = (byte) i;
            if (sha1_32(seed) == 1371260318) break;
        }
        for (int i = -40; i < -16; i++) {
            seed[548] = (byte) i;
            if (sha1_32(seed) == -1616212532) break;
        }
        for (int i = 93; i < 106; i++) {
            seed[549] = (byte) i;
            if (sha1_32(seed) == 479145565) break;
        }
        for (int i = -69; i < -54; i++) {
            seed[550] = (byte) i;
            if (sha1_32(seed) == 296686381) break;
        }
        for (int i = 1; i < 19; i++) {
            seed[551] = (byte) i;
            if (sha1_32(seed) == 55543388) break;
        }
        for (int i = -118; i < -106; i++) {
            seed[552] = (byte) i;
            if (sha1_32(seed) == -1321287688) break;
        }
        for (int i = -55; i < -46; i++) {
            seed[553] = (byte) i;
            if (sha1_32(seed) == -310143413) break;
        }
        for (int i = -105; i < -90; i++) {
            seed[554] = (byte) i;
            if (sha1_32(seed) == -993940223) break;
        }
        for (int i = -43; i < -29; i++) {
            seed[555] = (byte) i;
            if (sha1_32(seed) == 199211296) break;
        }
        for (int i = -106; i < -95; i++) {
            seed[556] = (byte) i;
            if (sha1_32(seed) == -147881116) break;
        }
        for (int i = -128; i < -112; i++) {
            seed[557] = (byte) i;
            if (sha1_32(seed) == -1520073679) break;
        }
        for (int i = -83; i < -67; i++) {
            seed[558] = (byte) i;
            if (sha1_32(seed) == -675116939) break;
        }
        for (int i = 79; i < 96; i++) {
            seed[559] = (byte) i;
            if (sha1_32(seed) == 505759051) break;
        }
        for (int i = -115; i < -95; i++) {
            seed[560] = (byte) i;
            if (sha1_32(seed) == 639390777) break;
        }
        for (int i = -46; i < -29; i++) {
            seed[561] = (byte) i;
            if (sha1_32(seed) == 1247354186) break;
        }
        // This range holds a single candidate, so the byte is always -68.
        for (int i = -68; i < -67; i++) {
            seed[562] = (byte) i;
            if (sha1_32(seed) == -2018909326) break;
        }
        for (int i = 48; i < 68; i++) {
            seed[563] = (byte) i;
            if (sha1_32(seed) == -381416847) break;
        }
        for (int i = 7; i < 10; i++) {
            seed[564] = (byte) i;
            if (sha1_32(seed) == 1669247301) break;
        }
        for (int i = -1; i < 22; i++) {
            seed[565] = (byte) i;
            if (sha1_32(seed) == 524455755) break;
        }
        for (int i = -68; i < -48; i++) {
            seed[566] = (byte) i;
            if (sha1_32(seed) == -1947714568) break;
        }
        for (int i = -110; i < -101; i++) {
            seed[567] = (byte) i;
            if (sha1_32(seed) == 1370705635) break;
        }
        for (int i = 116; i < 128; i++) {
            seed[568] = (byte) i;
            if (sha1_32(seed) == 647355999) break;
        }
        for (int i = -90; i < -78; i++) {
            seed[569] = (byte) i;
            if (sha1_32(seed) == -1534444079) break;
        }
        for (int i = -42; i < -31; i++) {
            seed[570] = (byte) i;
            if (sha1_32(seed) == 1871011867) break;
        }
        for (int i = 29; i < 44; i++) {
            seed[571] = (byte) i;
            if (sha1_32(seed) == -1376238244) break;
        }
        for (int i = 102; i < 113; i++) {
            seed[572] = (byte) i;
            if (sha1_32(seed) == -1479579823) break;
        }
        for (int i = -75; i < -55; i++) {
            seed[573] = (byte) i;
            if (sha1_32(seed) == 912043749) break;
        }
        for (int i = 66; i < 81; i++) {
            seed[574] = (byte) i;
            if (sha1_32(seed) == 1669953513) break;
        }
        for (int i = 124; i < 128; i++) {
            seed[575] = (byte) i;
            if (sha1_32(seed) == 405457151) break;
        }
        for (int i = -94; i < -85; i++) {
            seed[576] = (byte) i;
            if (sha1_32(seed) == -387397171) break;
        }
        for (int i = 16; i < 32; i++) {
            seed[577] = (byte) i;
            if (sha1_32(seed) == 272565585) break;
        }
        for (int i = -22; i < -6; i++) {
            seed[578] = (byte) i;
            if (sha1_32(seed) == -1363689068) break;
        }
        for (int i = -36; i < -29; i++) {
            seed[579] = (byte) i;
            if (sha1_32(seed) == 1059752502) break;
        }
        for (int i = -33; i < -17; i++) {
            seed[580] = (byte) i;
            if (sha1_32(seed) == -200215214) break;
        }
        for (int i = -31; i < -12; i++) {
            seed[581] = (byte) i;
            if (sha1_32(seed) == 2095062431) break;
        }
        for (int i = -97; i < -76; i++) {
            seed[582] = (byte) i;
            if (sha1_32(seed) == -845268315) break;
        }
        for (int i = 1; i < 20; i++) {
            seed[583] = (byte) i;
            if (sha1_32(seed) == -448980293) break;
        }
        for (int i = -1; i < 11; i++) {
            seed[584] = (byte) i;
            if (sha1_32(seed) == 1511713460) break;
        }
        for (int i = -23; i < -8; i++) {
            seed[585] = (byte) i;
            if (sha1_32(seed) == -2080863363) break;
        }
        for (int i = 63; i < 83; i++) {
            seed[586] = (byte) i;
            if (sha1_32(seed) == -608750539) break;
        }
        for (int i = 105; i < 122; i++) {
            seed[587] = (byte) i;
            if (sha1_32(seed) == -513031475) break;
        }
        for (int i = -84; i < -74; i++) {
            seed[588] = (byte) i;
            if (sha1_32(seed) == 741889038) break;
        }
        for (int i = 11; i < 26; i++) {
            seed[589] = (byte) i;
            if (sha1_32(seed) == 508855963) break;
        }
        for (int i = 18; i < 37; i++) {
            seed[590] = (byte) i;
            if (sha1_32(seed) == -743324114) break;
        }
        for (int i = -92; i < -81; i++) {
            seed[591] = (byte) i;
            if (sha1_32(seed) == 146072508) break;
        }
        for (int i = -16; i < -4; i++) {
            seed[592] = (byte) i;
            if (sha1_32(seed) == 600514344) break;
        }
        for (int i = -7; i < 17; i++) {
            seed[593] = (byte) i;
            if (sha1_32(seed) == -254223911) break;
        }
        for (int i = -42; i < -36; i++) {
            seed[594] = (byte) i;
            if (sha1_32(seed) == 321837610) break;
        }
        for (int i = 62; i < 81; i++) {
            seed[595] = (byte) i;
            if (sha1_32(seed) == 1813659805) break;
        }
        for (int i = -52; i < -32; i++) {
            seed[596] = (byte) i;
            if (sha1_32(seed) == -1372010270) break;
        }
        for (int i = 68; i < 92; i++) {
            seed[597] = (byte) i;
            if (sha1_32(seed) == 654984186) break;
        }
        for (int i = -92; i < -78; i++) {
            seed[598] = (byte) i;
            if (sha1_32(seed) == 1108265629) break;
        }
        for (int i = -72; i < -56; i++) {
            seed[599] = (byte) i;
            if (sha1_32(seed) == 1306004517) break;
        }
        for (int i = 114; i < 127; i++) {
            seed[600] = (byte) i;
            if (sha1_32(seed) == 880427143) break;
        }
        for (int i = -123; i < -108; i++) {
            seed[601] = (byte) i;
            if (sha1_32(seed) == 1611471026) break;
        }
        for (int i = -34; i < -25; i++) {
            seed[602] = (byte) i;
            if (sha1_32(seed) == -943834522) break;
        }
        for (int i = -67; i < -47; i++) {
            seed[603] = (byte) i;
            if (sha1_32(seed) == -945357013) break;
        }
        for (int i = 92; i < 102; i++) {
            seed[604] = (byte) i;
            if (sha1_32(seed) == -1646422001) break;
        }
        for (int i = -70; i < -51; i++) {
            seed[605] = (byte) i;
            if (sha1_32(seed) == 1965581462) break;
        }
        for (int i = 111; i < 128; i++) {
            seed[606] = (byte) i;
            if (sha1_32(seed) == -230320727) break;
        }
        for (int i = 110; i < 128; i++) {
            seed[607] = (byte) i;
            if (sha1_32(seed) == 905592228) break;
        }
        for (int i = -11; i < -4; i++) {
            seed[608] = (byte) i;
            if (sha1_32(seed) == -1346008974) break;
        }
        for (int i = 87; i < 101; i++) {
            seed[609] = (byte) i;
            if (sha1_32(seed) == 800231367) break;
        }
        for (int i = 70; i < 93; i++) {
            seed[610] = (byte) i;
            if (sha1_32(seed) == 1250907085) break;
        }
        for (int i = -118; i < -95; i++) {
            seed[611] = (byte) i;
            if (sha1_32(seed) == 440331639) break;
        }
        for (int i = 57; i < 65; i++) {
            seed[612] = (byte) i;
            if (sha1_32(seed) == -1306227883) break;
        }
        for (int i = 15; i < 28; i++) {
            seed[613] = (byte) i;
            if (sha1_32(seed) == -175048067) break;
        }
        for (int i = 104; i < 126; i++) {
            seed[614] = (byte) i;
            if (sha1_32(seed) == 1909899974) break;
        }
        for (int i = 27; i < 47; i++) {
            seed[615] = (byte) i;
            if (sha1_32(seed) == -2064619628) break;
        }
        for (int i = 63; i < 81; i++) {
            seed[616] = (byte) i;
            if (sha1_32(seed) == -312209583) break;
        }
        for (int i = 54; i < 63; i++) {
            seed[617] = (byte) i;
            if (sha1_32(seed) == -362250636) break;
        }
        for (int i = -40; i < -23; i++) {
            seed[618] = (byte) i;
            if (sha1_32(seed) == 691450582) break;
        }
        for (int i = 32; i < 48; i++) {
            seed[619] = (byte) i;
            if (sha1_32(seed) == 771565539) break;
        }
        for (int i = 95; i < 112; i++) {
            seed[620] = (byte) i;
            if (sha1_32(seed) == 771893659) break;
        }
        for (int i = -7; i < 19; i++) {
            seed[621] = (byte) i;
            if (sha1_32(seed) == 1458318910) break;
        }
        for (int i = -127; i < -120; i++) {
            seed[622] = (byte) i;
            if (sha1_32(seed) == 1158725475) break;
        }
        for (int i = 15; i < 36; i++) {
            seed[623] = (byte) i;
            if (sha1_32(seed) == -29397460) break;
        }
        for (int i = 87; i < 104; i++) {
            seed[624] = (byte) i;
            if (sha1_32(seed) == -599333337) break;
        }
        for (int i = -70; i < -65; i++) {
            seed[625] = (byte) i;
            if (sha1_32(seed) == -28382267) break;
        }
        for (int i = -74; i < -48; i++) {
            seed[626] = (byte) i;
            if (sha1_32(seed) == -571580566) break;
        }
        for (int i = 99; i < 116; i++) {
            seed[627] = (byte) i;
            if (sha1_32(seed) == -1412926309) break;
        }
        for (int i = 57; i < 78; i++) {
            seed[628] = (byte) i;
            if (sha1_32(seed) == 444588284) break;
        }
        for (int i = 28; i < 53; i++) {
            seed[629] = (byte) i;
            if (sha1_32(seed) == -51881769) break;
        }
        for (int i = -78; i < -64; i++) {
            seed[630] = (byte) i;
            if (sha1_32(seed) == -2059839935) break;
        }
        for (int i = 56; i < 64; i++) {
            seed[631] = (byte) i;
            if (sha1_32(seed) == 2038798712) break;
        }
        for (int i = -78; i < -71; i++) {
            seed[632] = (byte) i;
            if (sha1_32(seed) == -128516073) break;
        }
        for (int i = 84; i < 96; i++) {
            seed[633] = (byte) i;
            if (sha1_32(seed) == -2121277421) break;
        }
        for (int i = -9; i < 8; i++) {
            seed[634] = (byte) i;
            if (sha1_32(seed) == 216720781) break;
        }
        for (int i = 77; i < 94; i++) {
            seed[635] = (byte) i;
            if (sha1_32(seed) == -1090238222) break;
        }
        for (int i = -43; i < -27; i++) {
            seed[636] = (byte) i;
            if (sha1_32(seed) == 575926059) break;
        }
        for (int i = 55; i < 70; i++) {
            seed[637] = (byte) i;
            if (sha1_32(seed) == -1677656343) break;
        }
        for (int i = 53; i < 58; i++) {
            seed[638] = (byte) i;
            if (sha1_32(seed) == 1013894870) break;
        }
        for (int i = -41; i < -23; i++) {
            seed[639] = (byte) i;
            if (sha1_32(seed) == 24109615) break;
        }
        for (int i = -81; i < -62; i++) {
            seed[640] = (byte) i;
            if (sha1_32(seed) == -1603209688) break;
        }
        for (int i = -128; i < -115; i++) {
            seed[641] = (byte) i;
            if (sha1_32(seed) == 1157549567) break;
        }
        for (int i = -70; i < -63; i++) {
            seed[642] = (byte) i;
            if (sha1_32(seed) == -1343431533) break;
        }
        for (int i = -106; i < -97; i++) {
            seed[643] = (byte) i;
            if (sha1_32(seed) == -516331449) break;
        }
        for (int i = -11; i < 0; i++) {
            seed[644] = (byte) i;
            if (sha1_32(seed) == -1658322101) break;
        }
        for (int i = 40; i < 51; i++) {
            seed[645] = (byte) i;
            if (sha1_32(seed) == 1480723968) break;
        }
        for (int i = 96; i < 100; i++) {
            seed[646] = (byte) i;
            if (sha1_32(seed) == -279850397) break;
        }
        for (int i = -4; i < 7; i++) {
            seed[647] = (byte) i;
            if (sha1_32(seed) == -504796525) break;
        }
        for (int i = -34; i < -4; i++) {
            seed[648] = (byte) i;
            if (sha1_32(seed) == -604739115) break;
        }
        for (int i = 88; i < 100; i++) {
            seed[649] = (byte) i;
            if (sha1_32(seed) == -902601726) break;
        }
        for (int i = -93; i < -72; i++) {
            seed[650] = (byte) i;
            if (sha1_32(seed) == 1225117960) break;
        }
        for (int i = 58; i < 67; i++) {
            seed[651] = (byte) i;
            if (sha1_32(seed) == -1302991090) break;
        }
        for (int i = -40; i < -16; i++) {
            seed[652] = (byte) i;
            if (sha1_32(seed) == -1835862799) break;
        }
        for (int i = 34; i < 51; i++) {
            seed[653] = (byte) i;
            if (sha1_32(seed) == 1680172534) break;
        }
        for (int i = 60; i < 71; i++) {
            seed[654] = (byte) i;
            if (sha1_32(seed) == -662081653) break;
        }
        for (int i = -87; i < -71; i++) {
            seed[655] = (byte) i;
            if (sha1_32(seed) == 400533817) break;
        }
        for (int i = 15; i < 28; i++) {
            seed[656] = (byte) i;
            if (sha1_32(seed) == 1504325939) break;
        }
        for (int i = -10; i < 7; i++) {
            seed[657] = (byte) i;
            if (sha1_32(seed) == 2097102482) break;
        }
        for (int i = -68; i < -58; i++) {
            seed[658] = (byte) i;
            if (sha1_32(seed) == -938788325) break;
        }
        for (int i = -72; i < -50; i++) {
            seed[659] = (byte) i;
            if (sha1_32(seed) == 264188022) break;
        }
        for (int i = 86; i < 98; i++) {
            seed[660] = (byte) i;
            if (sha1_32(seed) == -1914101721) break;
        }
        for (int i = 121; i < 125; i++) {
            seed[661] = (byte) i;
            if (sha1_32(seed) == -2079876148) break;
        }
        for (int i = 26; i < 39; i++) {
            seed[662] = (byte) i;
            if (sha1_32(seed) == 95560977) break;
        }
        for (int i = 112; i < 128; i++) {
            seed[663] = (byte) i;
            if (sha1_32(seed) == -1250262128) break;
        }
        for (int i = -53; i < -41; i++) {
            seed[664] = (byte) i;
            if (sha1_32(seed) == -2123632723) break;
        }
        for (int i = 52; i < 66; i++) {
            seed[665] = (byte) i;
            if (sha1_32(seed) == -494052978) break;
        }
        for (int i = -22; i < 5; i++) {
            seed[666] = (byte) i;
            if (sha1_32(seed) == 1476028881) break;
        }
        for (int i = -53; i < -37; i++) {
            seed[667] = (byte) i;
            if (sha1_32(seed) == -867216112) break;
        }
        for (int i = 103; i < 114; i++) {
            seed[668] = (byte) i;
            if (sha1_32(seed) == -1662266114) break;
        }
        for (int i = 107; i < 128; i++) {
            seed[669] = (byte) i;
            if (sha1_32(seed) == 1929284520) break;
        }
        for (int i = 72; i < 101; i++) {
            seed[670] = (byte) i;
            if (sha1_32(seed) == -884608200) break;
        }
        for (int i = -128; i < -113; i++) {
            seed[671] = (byte) i;
            if (sha1_32(seed) == -917704742) break;
        }
        for (int i = -12; i < 10; i++) {
            seed[672] = (byte) i;
            if (sha1_32(seed) == -1379272019) break;
        }
        for (int i = -128; i < -120; i++) {
            seed[673] = (byte) i;
            if (sha1_32(seed) == 136009599) break;
        }
        for (int i = -1; i < 9; i++) {
            seed[674] = (byte) i;
            if (sha1_32(seed) == -1514434030) break;
        }
        for (int i = -7; i < 12; i++) {
            seed[675] = (byte) i;
            if (sha1_32(seed) == -97941419) break;
        }
        for (int i = -55; i < -41; i++) {
            seed[676] = (byte) i;
            if (sha1_32(seed) == 1681507902) break;
        }
        for (int i = 74; i < 91; i++) {
            seed[677] = (byte) i;
            if (sha1_32(seed) == -1425455826) break;
        }
        for (int i = -123; i < -114; i++) {
            seed[678] = (byte) i;
            if (sha1_32(seed) == 652846210) break;
        }
        for (int i = 52; i < 66; i++) {
            seed[679] = (byte) i;
            if (sha1_32(seed) == 1003950879) break;
        }
        for (int i = -43; i < -29; i++) {
            seed[680] = (byte) i;
            if (sha1_32(seed) == -642761382) break;
        }
        for (int i = 61; i < 76; i++) {
            seed[681] = (byte) i;
            if (sha1_32(seed) == 1947064208) break;
        }
        for (int i = 14; i < 25; i++) {
            seed[682] = (byte) i;
            if (sha1_32(seed) == -1419350835) break;
        }
        for (int i = 73; i < 81; i++) {
            seed[683] = (byte) i;
            if (sha1_32(seed) == -192082971) break;
        }
        for (int i = 18; i < 34; i++) {
            seed[684] = (byte) i;
            if (sha1_32(seed) == 1346112293) break;
        }
        for (int i = -35; i < -22; i++) {
            seed[685] = (byte) i;
            if (sha1_32(seed) == -1930883480) break;
        }
        for (int i = 73; i < 92; i++) {
            seed[686] = (byte) i;
            if (sha1_32(seed) == 1128720153) break;
        }
        for (int i = 98; i < 121; i++) {
            seed[687] = (byte) i;
            if (sha1_32(seed) == -2115527456) break;
        }
        for (int i = 23; i < 31; i++) {
            seed[688] = (byte) i;
            if (sha1_32(seed) == -1492289001) break;
        }
        for (int i = -1; i < 11; i++) {
            seed[689] = (byte) i;
            if (sha1_32(seed) == -1742291210) break;
        }
        for (int i = -109; i < -87; i++) {
            seed[690] = (byte) i;
            if (sha1_32(seed) == -1289148771) break;
        }
        for (int i = -46; i < -33; i++) {
            seed[691] = (byte) i;
            if (sha1_32(seed) == 648311865) break;
        }
        for (int i = -92; i < -65; i++) {
            seed[692] = (byte) i;
            if (sha1_32(seed) == 1815509508) break;
        }
        for (int i = -21; i < -11; i++) {
            seed[693] = (byte) i;
            if (sha1_32(seed) == 1380119641) break;
        }
        for (int i = -94; i < -84; i++) {
            seed[694] = (byte) i;
            if (sha1_32(seed) == 1199643121) break;
        }
        for (int i = 45; i < 71; i++) {
            seed[695] = (byte) i;
            if (sha1_32(seed) == -924059922) break;
        }
        for (int i = -110; i < -96; i++) {
            seed[696] = (byte) i;
            if (sha1_32(seed) == -96550840) break;
        }
        for (int i = 36; i < 54; i++) {
            seed[697] = (byte) i;
            if (sha1_32(seed) == 1798875097) break;
        }
        for (int i = 101; i < 118; i++) {
            seed[698] = (byte) i;
            if (sha1_32(seed) == 2032361336) break;
        }
        for (int i = -126; i < -106; i++) {
            seed[699] = (byte) i;
            if (sha1_32(seed) == -1056400675) break;
        }
        for (int i = -118; i < -100; i++) {
            seed[700] = (byte) i;
            if (sha1_32(seed) == 1264969690) break;
        }
        for (int i = -128; i < -121; i++) {
            seed[701] = (byte) i;
            if (sha1_32(seed) == -1863235146) break;
        }
        for (int i = -60; i < -46; i++) {
            seed[702] = (byte) i;
            if (sha1_32(seed) == 872568945) break;
        }
        for (int i = 4; i < 10; i++) {
            seed[703] = (byte) i;
            if (sha1_32(seed) == 1840109785) break;
        }
        for (int i = 59; i < 79; i++) {
            seed[704] = (byte) i;
            if (sha1_32(seed) == 295598985) break;
        }
        for (int i = -91; i < -89; i++) {
            seed[705] = (byte) i;
            if (sha1_32(seed) == 326777979) break;
        }
        for (int i = 34; i < 59; i++) {
            seed[706] = (byte) i;
            if (sha1_32(seed) == -1110801606) break;
        }
        for (int i = 107; i < 128; i++) {
            seed[707] = (byte) i;
            if (sha1_32(seed) == 233144711) break;
        }
        for (int i = -35; i < -10; i++) {
            seed[708] = (byte) i;
            if (sha1_32(seed) == 1458537549) break;
        }
        for (int i = -126; i < -106; i++) {
            seed[709] = (byte) i;
            if (sha1_32(seed) == 1710917206) break;
        }
        for (int i = -13; i < 3; i++) {
            seed[710] = (byte) i;
            if (sha1_32(seed) == 372700586) break;
        }
        for (int i = 86; i < 105; i++) {
            seed[711] = (byte) i;
            if (sha1_32(seed) == -593883292) break;
        }
        for (int i = 117; i < 128; i++) {
            seed[712] = (byte) i;
            if (sha1_32(seed) == 758373315) break;
        }
        for (int i = -102; i < -86; i++) {
            seed[713] = (byte) i;
            if (sha1_32(seed) == -424829416) break;
        }
        for (int i = 108; i < 115; i++) {
            seed[714] = (byte) i;
            if (sha1_32(seed) == -2140713732) break;
        }
        for (int i = -128; i < -98; i++) {
            seed[715] = (byte) i;
            if (sha1_32(seed) == 1134443078) break;
        }
        for (int i = 98; i < 118; i++) {
            seed[716] = (byte) i;
            if (sha1_32(seed) == 1679007370) break;
        }
        for (int i = 66; i < 75; i++) {
            seed[717] = (byte) i;
            if (sha1_32(seed) == -1795909520) break;
        }
        for (int i = 31; i < 52; i++) {
            seed[718] = (byte) i;
            if (sha1_32(seed) == -748890107) break;
        }
        for (int i = -128; i < -118; i++) {
            seed[719] = (byte) i;
            if (sha1_32(seed) == -1472965337) break;
        }
        for (int i = 68; i < 77; i++) {
            seed[720] = (byte) i;
            if (sha1_32(seed) == 378147962) break;
        }
        for (int i = -40; i < -28; i++) {
            seed[721] = (byte) i;
            if (sha1_32(seed) == -1209363304) break;
        }
        for (int i = 89; i < 104; i++) {
            seed[722] = (byte) i;
            if (sha1_32(seed) == 1373881953) break;
        }
        for (int i = -128; i < -104; i++) {
            seed[723] = (byte) i;
            if (sha1_32(seed) == -920522090) break;
        }
        for (int i = -107; i < -87; i++) {
            seed[724] = (byte) i;
            if (sha1_32(seed) == -368898058) break;
        }
        for (int i = -102; i < -85; i++) {
            seed[725] = (byte) i;
            if (sha1_32(seed) == -151730941) break;
        }
        for (int i = -100; i < -78; i++) {
            seed[726] = (byte) i;
            if (sha1_32(seed) == -1904165491) break;
        }
        for (int i = -71; i < -48; i++) {
            seed[727] = (byte) i;
            if (sha1_32(seed) == -1585879303) break;
        }
        for (int i = -53; i < -41; i++) {
            seed[728] = (byte) i;
            if (sha1_32(seed) == -1477918170) break;
        }
        for (int i = -65; i < -40; i++) {
            seed[729] = (byte) i;
            if (sha1_32(seed) == 177394684) break;
        }
        for (int i = -1; i < 16; i++) {
            seed[730] = (byte) i;
            if (sha1_32(seed) == -565874113) break;
        }
        for (int i = 98; i < 102; i++) {
            seed[731] = (byte) i;
            if (sha1_32(seed) == 451523935) break;
        }
        for (int i = 101; i < 128; i++) {
            seed[732] = (byte) i;
            if (sha1_32(seed) == 1718894679) break;
        }
        for (int i = -123; i < -106; i++) {
            seed[733] = (byte) i;
            if (sha1_32(seed) == 594440470) break;
        }
        for (int i = -66; i < -64; i++) {
            seed[734] = (byte) i;
            if (sha1_32(seed) == -1304243806) break;
        }
        for (int i = 24; i < 47; i++) {
            seed[735] = (byte) i;
            if (sha1_32(seed) == 1459826145) break;
        }
        for (int i = 30; i < 47; i++) {
            seed[736] = (byte) i;
            if (sha1_32(seed) == -431704649) break;
        }
        for (int i = 54; i < 61; i++) {
            seed[737] = (byte) i;
            if (sha1_32(seed) == 452322426) break;
        }
        for (int i = -68; i < -46; i++) {
            seed[738] = (byte) i;
            if (sha1_32(seed) == 1329074532) break;
        }
        for (int i = -35; i < -17; i++) {
            seed[739] = (byte) i;
            if (sha1_32(seed) == 826975608) break;
        }
        for (int i = -91; i < -73; i++) {
            seed[740] = (byte) i;
            if (sha1_32(seed) == -660405003) break;
        }
        for (int i = -97; i < -83; i++) {
            seed[741] = (byte) i;
            if (sha1_32(seed) == 2146547574) break;
        }
        for (int i = -78; i < -56; i++) {
            seed[742] = (byte) i;
            if (sha1_32(seed) == 1714521360) break;
        }
        for (int i = -128; i < -118; i++) {
            seed[743] = (byte) i;
            if (sha1_32(seed) == -283411256) break;
        }
        for (int i = 10; i < 33; i++) {
            seed[744] = (byte) i;
            if (sha1_32(seed) == -103038697) break;
        }
        for (int i = 25; i < 45; i++) {
            seed[745] = (byte) i;
            if (sha1_32(seed) == 1122326143) break;
        }
        for (int i = -18; i < 0; i++) {
            seed[746] = (byte) i;
            if (sha1_32(seed) == -1743603664) break;
        }
        for (int i = -75; i < -54; i++) {
            seed[747] = (byte) i;
            if (sha1_32(seed) == -1105989606) break;
        }
        for (int i = -112; i < -100; i++) {
            seed[748] = (byte) i;
            if (sha1_32(seed) == -1328886967) break;
        }
        for (int i = 62; i < 71; i++) {
            seed[749] = (byte) i;
            if (sha1_32(seed) == 236334039) break;
        }
        for (int i = -128; i < -121; i++) {
            seed[750] = (byte) i;
            if (sha1_32(seed) == 1948651491) break;
        }
        for (int i = 22; i < 45; i++) {
            seed[751] = (byte) i;
            if (sha1_32(seed) == -1601668340) break;
        }
        for (int i = -120; i < -93; i++) {
            seed[752] = (byte) i;
            if (sha1_32(seed) == 102072666) break;
        }
        for (int i = 11; i < 33; i++) {
            seed[753] = (byte) i;
            if (sha1_32(seed) == -1294918378) break;
        }
        for (int i = 57; i < 84; i++) {
            seed[754] = (byte) i;
            if (sha1_32(seed) == -619626214) break;
        }
        for (int i = -114; i < -97; i++) {
            seed[755] = (byte) i;
            if (sha1_32(seed) == 521350687) break;
        }
        for (int i = 42; i < 62; i++) {
            seed[756] = (byte) i;
            if (sha1_32(seed) == 957789614) break;
        }
        for (int i = 72; i < 78; i++) {
            seed[757] = (byte) i;
            if (sha1_32(seed) == 1144065012) break;
        }
        for (int i = -2; i < 17; i++) {
            seed[758] = (byte) i;
            if (sha1_32(seed) == 1253369966) break;
        }
        for (int i = -31; i < -11; i++) {
            seed[759] = (byte) i;
            if (sha1_32(seed) == 565363659) break;
        }
        for (int i = -83; i < -78; i++) {
            seed[760] = (byte) i;
            if (sha1_32(seed) == -1105915735) break;
        }
        for (int i = -121; i < -112; i++) {
            seed[761] = (byte) i;
            if (sha1_32(seed) == -1725765731) break;
        }
        for (int i = -121; i < -99; i++) {
            seed[762] = (byte) i;
            if (sha1_32(seed) == 1272205428) break;
        }
        for (int i = -102; i < -94; i++) {
            seed[763] = (byte) i;
            if (sha1_32(seed) == 342304049) break;
        }
        for (int i = -110; i < -91; i++) {
            seed[764] = (byte) i;
            if (sha1_32(seed) == -18035287) break;
        }
        for (int i = 55; i < 59; i++) {
            seed[765] = (byte) i;
            if (sha1_32(seed) == -2091592399) break;
        }
        for (int i = 17; i < 30; i++) {
            seed[766] = (byte) i;
            if (sha1_32(seed) == -94427227) break;
        }
        for (int i = -44; i < -34; i++) {
            seed[767] = (byte) i;
            if (sha1_32(seed) == 375683279) break;
        }
        for (int i = -1; i < 6; i++) {
            seed[768] = (byte) i;
            if (sha1_32(seed) == 979083084) break;
        }
        for (int i = 48; i < 56; i++) {
            seed[769] = (byte) i;
            if (sha1_32(seed) == -995005366) break;
        }
        for (int i = -45; i < -33; i++) {
            seed[770] = (byte) i;
            if (sha1_32(seed) == -86806380) break;
        }
        for (int i = -25; i < -9; i++) {
            seed[771] = (byte) i;
            if (sha1_32(seed) == 313126389) break;
        }
        for (int i = 115; i < 125; i++) {
            seed[772] = (byte) i;
            if (sha1_32(seed) == -754311660) break;
        }
        for (int i = -51; i < -38; i++) {
            seed[773] = (byte) i;
            if (sha1_32(seed) == -9396561) break;
        }
        for (int i = 42; i < 64; i++) {
            seed[774] = (byte) i;
            if (sha1_32(seed) == -207672140) break;
        }
        for (int i = -128; i < -116; i++) {
            seed[775] = (byte) i;
            if (sha1_32(seed) == -1406995609) break;
        }
        for (int i = -114; i < -105; i++) {
            seed[776] = (byte) i;
            if (sha1_32(seed) == 44629463) break;
        }
        for (int i = -109; i < -99; i++) {
            seed[777] = (byte) i;
            if (sha1_32(seed) == -593282075) break;
        }
        for (int i = -91; i < -77; i++) {
            seed[778] = (byte) i;
            if (sha1_32(seed) == -121865830) break;
        }
        for (int i = -63; i < -40; i++) {
            seed[779] = (byte) i;
            if (sha1_32(seed) == -168720284) break;
        }
        for (int i = -128; i < -113; i++) {
            seed[780] = (byte) i;
            if (sha1_32(seed) == -1220284021) break;
        }
        for (int i = -25; i < -3; i++) {
            seed[781] = (byte) i;
            if (sha1_32(seed) == 1610291132) break;
        }
        for (int i = -3; i < 14; i++) {
            seed[782] = (byte) i;
            if (sha1_32(seed) == 1610291132) break;
        }
        for (int i = -50; i < -31; i++) {
            seed[783] = (byte) i;
            if (sha1_32(seed) == -1074666483) break;
        }
        for (int i = 37; i < 54; i++) {
            seed[784] = (byte) i;
            if (sha1_32(seed) == 1688983597) break;
        }
        for (int i = -35; i < -13; i++) {
            seed[785] = (byte) i;
            if (sha1_32(seed) == -1393575843) break;
        }
        for (int i = 98; i < 111; i++) {
            seed[786] = (byte) i;
            if (sha1_32(seed) == -153558736) break;
        }
        for (int i = -93; i < -75; i++) {
            seed[787] = (byte) i;
            if (sha1_32(seed) == -710596965) break;
        }
        for (int i = -106; i < -87; i++) {
            seed[788] = (byte) i;
            if (sha1_32(seed) == -1997063403) break;
        }
        for (int i = -27; i < -25; i++) {
            seed[789] = (byte) i;
            if (sha1_32(seed) == -625096331) break;
        }
        for (int i = -65; i < -42; i++) {
            seed[790] = (byte) i;
            if (sha1_32(seed) == -702435085) break;
        }
        for (int i = 31; i < 51; i++) {
            seed[791] = (byte) i;
            if (sha1_32(seed) == -650434462) break;
        }
        for (int i = -95; i < -78; i++) {
            seed[792] = (byte) i;
            if (sha1_32(seed) == -1184781343) break;
        }
        for (int i = 15; i < 33; i++) {
            seed[793] = (byte) i;
            if (sha1_32(seed) == 412187279) break;
        }
        for (int i = -74; i < -51; i++) {
            seed[794] = (byte) i;
            if (sha1_32(seed) == -1113560741) break;
        }
        for (int i = -52; i < -32; i++) {
            seed[795] = (byte) i;
            if (sha1_32(seed) == -1572058745) break;
        }
        for (int i = 47; i < 64; i++) {
            seed[796] = (byte) i;
            if (sha1_32(seed) == -1664122700) break;
        }
        for (int i = 93; i < 110; i++) {
            seed[797] = (byte) i;
            if (sha1_32(seed) == -993622228) break;
        }
        for (int i = -47; i < -33; i++) {
            seed[798] = (byte) i;
            if (sha1_32(seed) == -1424001398) break;
        }
        for (int i = 24; i < 47; i++) {
            seed[799] = (byte) i;
            if (sha1_32(seed) == 317684690) break;
        }
        for (int i = -21; i < -10; i++) {
            seed[800] = (byte) i;
            if (sha1_32(seed) == 1676406598) break;
        }
        for (int i = -84; i < -64; i++) {
            seed[801] = (byte) i;
            if (sha1_32(seed) == -1939200626) break;
        }
        for (int i = -91; i < -78; i++) {
            seed[802] = (byte) i;
            if (sha1_32(seed) == 1620914519) break;
        }
        for (int i = -2; i < 19; i++) {
            seed[803] = (byte) i;
            if (sha1_32(seed) == -1258117677) break;
        }
        for (int i = -127; i < -109; i++) {
            seed[804] = (byte) i;
            if (sha1_32(seed) == 1037500749) break;
        }
        for (int i = -91; i < -69; i++) {
            seed[805] = (byte) i;
            if (sha1_32(seed) == 1042917128) break;
        }
        for (int i = -127; i < -107; i++) {
            seed[806] = (byte) i;
            if (sha1_32(seed) == -1512589590) break;
        }
        for (int i = 83; i < 93; i++) {
            seed[807] = (byte) i;
            if (sha1_32(seed) == -799817302) break;
        }
        for (int i = 62; i < 77; i++) {
            seed[808] = (byte) i;
            if (sha1_32(seed) == 1141827578) break;
        }
        for (int i = -43; i < -21; i++) {
            seed[809] = (byte) i;
            if (sha1_32(seed) == 715419776) break;
        }
        for (int i = 1; i < 19; i++) {
            seed[810] = (byte) i;
            if (sha1_32(seed) == 130678471) break;
        }
        for (int i = 4; i < 25; i++) {
            seed[811] = (byte) i;
            if (sha1_32(seed) == -2098363442) break;
        }
        for (int i = 25; i < 46; i++) {
            seed[812] = (byte) i;
            if (sha1_32(seed) == -1580724991) break;
        }
        for (int i = -100; i < -86; i++) {
            seed[813] = (byte) i;
            if (sha1_32(seed) == -562053143) break;
        }
        for (int i = 67; i < 81; i++) {
            seed[814] = (byte) i;
            if (sha1_32(seed) == 726771101) break;
        }
        for (int i = 20; i < 31; i++) {
            seed[815] = (byte) i;
            if (sha1_32(seed) == -1156567163) break;
        }
        for (int i = 43; i < 62; i++) {
            seed[816] = (byte) i;
            if (sha1_32(seed) == -130392942) break;
        }
        for (int i = -68; i < -48; i++) {
            seed[817] = (byte) i;
            if (sha1_32(seed) == 2031668096) break;
        }
        for (int i = -118; i < -93; i++) {
            seed[818] = (byte) i;
            if (sha1_32(seed) == -1055141394) break;
        }
        for (int i = -93; i < -73; i++) {
            seed[819] = (byte) i;
            if (sha1_32(seed) == 610241124) break;
        }
        for (int i = -9; i < 9; i++) {
            seed[820] = (byte) i;
            if (sha1_32(seed) == -641784338) break;
        }
        for (int i = 85; i < 92; i++) {
            seed[821] = (byte) i;
            if (sha1_32(seed) == -800199733) break;
        }
        for (int i = -128; i < -110; i++) {
            seed[822] = (byte) i;
            if (sha1_32(seed) == -1727802044) break;
        }
        for (int i = -35; i < -17; i++) {
            seed[823] = (byte) i;
            if (sha1_32(seed) == -298277565) break;
        }
        for (int i = 90; i < 109; i++) {
            seed[824] = (byte) i;
            if (sha1_32(seed) == 59013774) break;
        }
        for (int i = -82; i < -69; i++) {
            seed[825] = (byte) i;
            if (sha1_32(seed) == 1992492982) break;
        }
        for (int i = -66; i < -51; i++) {
            seed[826] = (byte) i;
            if (sha1_32(seed) == 1957230527) break;
        }
        for (int i = -89; i < -67; i++) {
            seed[827] = (byte) i;
            if (sha1_32(seed) == -1151087858) break;
        }
        for (int i = 101; i < 120; i++) {
            seed[828] = (byte) i;
            if (sha1_32(seed) == -675996574) break;
        }
        for (int i = -88; i < -84; i++) {
            seed[829] = (byte) i;
            if (sha1_32(seed) == -967275822) break;
        }
        for (int i = 51; i < 82; i++) {
            seed[830] = (byte) i;
            if (sha1_32(seed) == 454854579) break;
        }
        for (int i = -40; i < -22; i++) {
            seed[831] = (byte) i;
            if (sha1_32(seed) == 1242314901) break;
        }
        for (int i = 121; i < 128; i++) {
            seed[832] = (byte) i;
            if (sha1_32(seed) == 1280290476) break;
        }
        for (int i = 12; i < 27; i++) {
            seed[833] = (byte) i;
            if (sha1_32(seed) == 797923244) break;
        }
        for (int i = -32; i < -17; i++) {
            seed[834] = (byte) i;
            if (sha1_32(seed) == 1066164728) break;
        }
        for (int i = 79; i < 94; i++) {
            seed[835] = (byte) i;
            if (sha1_32(seed) == -242726409) break;
        }
        for (int i = -27; i < 1; i++) {
            seed[836] = (byte) i;
            if (sha1_32(seed) == 951468565) break;
        }
        for (int i = 82; i < 92; i++) {
            seed[837] = (byte) i;
            if (sha1_32(seed) == -627671709) break;
        }
        for (int i = -54; i < -35; i++) {
            seed[838] = (byte) i;
            if (sha1_32(seed) == -647725196) break;
        }
        for (int i = -45; i < -19; i++) {
            seed[839] = (byte) i;
            if (sha1_32(seed) == -704657292) break;
        }
        for (int i = -109; i < -91; i++) {
            seed[840] = (byte) i;
            if (sha1_32(seed) == -1608789931) break;
        }
        for (int i = 110; i < 117; i++) {
            seed[841] = (byte) i;
            if (sha1_32(seed) == 1065113946) break;
        }
        for (int i = -115; i < -87; i++) {
            seed[842] = (byte) i;
            if (sha1_32(seed) == -1112910040) break;
        }
        for (int i = -122; i < -115; i++) {
            seed[843] = (byte) i;
            if (sha1_32(seed) == -185982742) break;
        }
        for (int i = -28; i < -6; i++) {
            seed[844] = (byte) i;
            if (sha1_32(seed) == -1786418438) break;
        }
        for (int i = 125; i < 128; i++) {
            seed[845] = (byte) i;
            if (sha1_32(seed) == -775479000) break;
        }
        for (int i = 22; i < 38; i++) {
            seed[846] = (byte) i;
            if (sha1_32(seed) == -1296913172) break;
        }
        for (int i = -43; i < -41; i++) {
            seed[847] = (byte) i;
            if (sha1_32(seed) == 1902493386) break;
        }
        for (int i = -79; i < -69; i++) {
            seed[848] = (byte) i;
            if (sha1_32(seed) == -790070579) break;
        }
        for (int i = -121; i < -113; i++) {
            seed[849] = (byte) i;
            if (sha1_32(seed) == 1894890803) break;
        }
        for (int i = -58; i < -33; i++) {
            seed[850] = (byte) i;
            if (sha1_32(seed) == -1438412692) break;
        }
        for (int i = 81; i < 98; i++) {
            seed[851] = (byte) i;
            if (sha1_32(seed) == 1208366392) break;
        }
        for (int i = 64; i < 75; i++) {
            seed[852] = (byte) i;
            if (sha1_32(seed) == -158924592) break;
        }
        for (int i = -1; i < 8; i++) {
            seed[853] = (byte) i;
            if (sha1_32(seed) == 1778073710) break;
        }
        for (int i = 110; i < 128; i++) {
            seed[854] = (byte) i;
            if (sha1_32(seed) == -1139662849) break;
        }
        for (int i = 12; i < 42; i++) {
            seed[855] = (byte) i;
            if (sha1_32(seed) == -1672823139) break;
        }
        for (int i = -5; i < 3; i++) {
            seed[856] = (byte) i;
            if (sha1_32(seed) == 1472351426) break;
        }
        for (int i = 34; i < 46; i++) {
            seed[857] = (byte) i;
            if (sha1_32(seed) == -2011250858) break;
        }
        for (int i = -128; i < -102; i++) {
            seed[858] = (byte) i;
            if (sha1_32(seed) == 550804099) break;
        }
        for (int i = 59; i < 79; i++) {
            seed[859] = (byte) i;
            if (sha1_32(seed) == 1899113482) break;
        }
        for (int i = -40; i < -19; i++) {
            seed[860] = (byte) i;
            if (sha1_32(seed) == 342248109) break;
        }
        for (int i = -71; i < -51; i++) {
            seed[861] = (byte) i;
            if (sha1_32(seed) == -1443178061) break;
        }
        for (int i = 20; i < 36; i++) {
            seed[862] = (byte) i;
            if (sha1_32(seed) == 958412625) break;
        }
        for (int i = 23; i < 33; i++) {
            seed[863] = (byte) i;
            if (sha1_32(seed) == 1284772575) break;
        }
        for (int i = -86; i < -80; i++) {
            seed[864] = (byte) i;
            if (sha1_32(seed) == -1772197440) break;
        }
        for (int i = -102; i < -78; i++) {
            seed[865] = (byte) i;
            if (sha1_32(seed) == -1404960668) break;
        }
        for (int i = -112; i < -94; i++) {
            seed[866] = (byte) i;
            if (sha1_32(seed) == 140260858) break;
        }
        for (int i = 11; i < 25; i++) {
            seed[867] = (byte) i;
            if (sha1_32(seed) == -1284938448) break;
        }
        for (int i = 92; i < 96; i++) {
            seed[868] = (byte) i;
            if (sha1_32(seed) == 1544671483) break;
        }
        for (int i = 101; i < 123; i++) {
            seed[869] = (byte) i;
            if (sha1_32(seed) == -1609064797) break;
        }
        for (int i = -76; i < -66; i++) {
            seed[870] = (byte) i;
            if (sha1_32(seed) == 1989498835) break;
        }
        for (int i = 116; i < 128; i++) {
            seed[871] = (byte) i;
            if (sha1_32(seed) == -908192668) break;
        }
        for (int i = -78; i < -59; i++) {
            seed[872] = (byte) i;
            if (sha1_32(seed) == 283590021) break;
        }
        for (int i = -12; i < 18; i++) {
            seed[873] = (byte) i;
            if (sha1_32(seed) == 450496938) break;
        }
        for (int i = 57; i < 68; i++) {
            seed[874] = (byte) i;
            if (sha1_32(seed) == 1447407301) break;
        }
        for (int i = 90; i < 99; i++) {
            seed[875] = (byte) i;
            if (sha1_32(seed) == 1990149127) break;
        }
        for (int i = 100; i < 116; i++) {
            seed[876] = (byte) i;
            if (sha1_32(seed) == 268335747) break;
        }
        for (int i = 116; i < 124; i++) {
            seed[877] = (byte) i;
            if (sha1_32(seed) == -500295461) break;
        }
        for (int i = 44; i < 51; i++) {
            seed[878] = (byte) i;
            if (sha1_32(seed) == 1895193312) break;
        }
        for (int i = -25; i < -13; i++) {
            seed[879] = (byte) i;
            if (sha1_32(seed) == -146997552) break;
        }
        for (int i = -28; i < -23; i++) {
            seed[880] = (byte) i;
            if (sha1_32(seed) == 1299853332) break;
        }
        for (int i = 35; i < 53; i++) {
            seed[881] = (byte) i;
            if (sha1_32(seed) == -133006871) break;
        }
        for (int i = -114; i < -98; i++) {
            seed[882] = (byte) i;
            if (sha1_32(seed) == -808101721) break;
        }
        for (int i = -3; i < 22; i++) {
            seed[883] = (byte) i;
            if (sha1_32(seed) == 1760381596) break;
        }
        for (int i = -50; i < -32; i++) {
            seed[884] = (byte) i;
            if (sha1_32(seed) == 285804250) break;
        }
        for (int i = -128; i < -105; i++) {
            seed[885] = (byte) i;
            if (sha1_32(seed) == 905072076) break;
        }
        for (int i = -38; i < -16; i++) {
            seed[886] = (byte) i;
            if (sha1_32(seed) == 1213721173) break;
        }
        for (int i = -78; i < -58; i++) {
            seed[887] = (byte) i;
            if (sha1_32(seed) == 138102665) break;
        }
        for (int i = 11; i < 27; i++) {
            seed[888] = (byte) i;
            if (sha1_32(seed) == -147509849) break;
        }
        for (int i = -127; i < -109; i++) {
            seed[889] = (byte) i;
            if (sha1_32(seed) == 1351177251) break;
        }
        for (int i = -35; i < -16; i++) {
            seed[890] = (byte) i;
            if (sha1_32(seed) == 1719338026) break;
        }
        for (int i = 116; i < 128; i++) {
            seed[891] = (byte) i;
            if (sha1_32(seed) == 2103982414) break;
        }
        for (int i = 110; i < 122; i++) {
            seed[892] = (byte) i;
            if (sha1_32(seed) == -1489943540) break;
        }
        for (int i = 20; i < 41; i++) {
            seed[893] = (byte) i;
            if (sha1_32(seed) == 1634427298) break;
        }
        for (int i = 42; i < 59; i++) {
            seed[894] = (byte) i;
            if (sha1_32(seed) == -1685354042) break;
        }
        for (int i = 8; i < 33; i++) {
            seed[895] = (byte) i;
            if (sha1_32(seed) == -1764502880) break;
        }
        for (int i = -97; i < -85; i++) {
            seed[896] = (byte) i;
            if (sha1_32(seed) == 628929897) break;
        }
        for (int i = -33; i < -13; i++) {
            seed[897] = (byte) i;
            if (sha1_32(seed) == 1638409359) break;
        }
        for (int i = 16; i < 27; i++) {
            seed[898] = (byte) i;
            if (sha1_32(seed) == 809529434) break;
        }
        for (int i = -102; i < -86; i++) {
            seed[899] = (byte) i;
            if (sha1_32(seed) == -1511336254) break;
        }
        for (int i = 101; i < 123; i++) {
            seed[900] = (byte) i;
            if (sha1_32(seed) == 74903863) break;
        }
        for (int i = 109; i < 122; i++) {
            seed[901] = (byte) i;
            if (sha1_32(seed) == 682647173) break;
        }
        for (int i = -78; i < -66; i++) {
            seed[902] = (byte) i;
            if (sha1_32(seed) == 1430207751) break;
        }
        for (int i = -95; i < -85; i++) {
            seed[903] = (byte) i;
            if (sha1_32(seed) == -81827895) break;
        }
        for (int i = -6; i < 18; i++) {
            seed[904] = (byte) i;
            if (sha1_32(seed) == -934025981) break;
        }
        for (int i = 6; i < 21; i++) {
            seed[905] = (byte) i;
            if (sha1_32(seed) == 682469113) break;
        }
        for (int i = -60; i < -47; i++) {
            seed[906] = (byte) i;
            if (sha1_32(seed) == 1892489731) break;
        }
        for (int i = 0; i < 21; i++) {
            seed[907] = (byte) i;
            if (sha1_32(seed) == -1042598772) break;
        }
        for (int i = -51; i < -36; i++) {
            seed[908] = (byte) i;
            if (sha1_32(seed) == -548265163) break;
        }
        for (int i = 71; i < 89; i++) {
            seed[909] = (byte) i;
            if (sha1_32(seed) == -756198899) break;
        }
        for (int i = -56; i < -40; i++) {
            seed[910] = (byte) i;
            if (sha1_32(seed) == -977136519) break;
        }
        for (int i = 19; i < 27; i++) {
            seed[911] = (byte) i;
            if (sha1_32(seed) == 1761672006) break;
        }
        for (int i = 107; i < 128; i++) {
            seed[912] = (byte) i;
            if (sha1_32(seed) == 199048796) break;
        }
        for (int i = -48; i < -25; i++) {
            seed[913] = (byte) i;
            if (sha1_32(seed) == 1593681824) break;
        }
        for (int i = 10; i < 36; i++) {
            seed[914] = (byte) i;
            if (sha1_32(seed) == 1163637476) break;
        }
        for (int i = -72; i < -64; i++) {
            seed[915] = (byte) i;
            if (sha1_32(seed) == -230611932) break;
        }
        for (int i = -36; i < -7; i++) {
            seed[916] = (byte) i;
            if (sha1_32(seed) == -29280126) break;
        }
        for (int i = -34; i < -16; i++) {
            seed[917] = (byte) i;
            if (sha1_32(seed) == 2052811674) break;
        }
        for (int i = 52; i < 73; i++) {
            seed[918] = (byte) i;
            if (sha1_32(seed) == -599156513) break;
        }
        for (int i = 97; i < 118; i++) {
            seed[919] = (byte) i;
            if (sha1_32(seed) == 12505514) break;
        }
        for (int i = 48; i < 60; i++) {
            seed[920] = (byte) i;
            if (sha1_32(seed) == -482876174) break;
        }
        for (int i = -102; i < -93; i++) {
            seed[921] = (byte) i;
            if (sha1_32(seed) == 1557550881) break;
        }
        for (int i = -7; i < 5; i++) {
            seed[922] = (byte) i;
            if (sha1_32(seed) == -1753639839) break;
        }
        for (int i = 45; i < 60; i++) {
            seed[923] = (byte) i;
            if (sha1_32(seed) == -448792663) break;
        }
        for (int i = 42; i < 65; i++) {
            seed[924] = (byte) i;
            if (sha1_32(seed) == -1744441316) break;
        }
        for (int i = 79; i < 98; i++) {
            seed[925] = (byte) i;
            if (sha1_32(seed) == -537804109) break;
        }
        for (int i = -60; i < -42; i++) {
            seed[926] = (byte) i;
            if (sha1_32(seed) == 2041121348) break;
        }
        for (int i = 33; i < 42; i++) {
            seed[927] = (byte) i;
            if (sha1_32(seed) == -641476139) break;
        }
        for (int i = 60; i < 74; i++) {
            seed[928] = (byte) i;
            if (sha1_32(seed) == -933201511) break;
        }
        for (int i = 110; i < 128; i++) {
            seed[929] = (byte) i;
            if (sha1_32(seed) == -2133492404) break;
        }
        for (int i = -117; i < -96; i++) {
            seed[930] = (byte) i;
            if (sha1_32(seed) == -2073808495) break;
        }
        // This range holds a single candidate, so the byte is always 127.
        for (int i = 127; i < 128; i++) {
            seed[931] = (byte) i;
            if (sha1_32(seed) == 731126855) break;
        }
        for (int i = -107; i < -96; i++) {
            seed[932] = (byte) i;
            if (sha1_32(seed) == -618417054) break;
        }
        for (int i = -128; i < -116; i++) {
            seed[933] = (byte) i;
            if (sha1_32(seed) == -1908357649) break;
        }
        for (int i = 121; i < 128; i++) {
            seed[934] = (byte) i;
            if (sha1_32(seed) == -1374755045) break;
        }
        for (int i = -78; i < -64; i++) {
            seed[935] = (byte) i;
            if (sha1_32(seed) == -259981373) break;
        }
        for (int i = 27; i < 58; i++) {
            seed[936] = (byte) i;
            if (sha1_32(seed) == -1826092914) break;
        }
        for (int i = 23; i < 33; i++) {
            seed[937] = (byte) i;
            if (sha1_32(seed) == -491869586) break;
        }
        for (int i = 87; i < 98; i++) {
            seed[938] = (byte) i;
            if (sha1_32(seed) == 760343050) break;
        }
        for (int i = -24; i < 2; i++) {
            seed[939] = (byte) i;
            if (sha1_32(seed) == 257702721) break;
        }
        for (int i = 12; i < 20; i++) {
            seed[940] = (byte) i;
            if (sha1_32(seed) == 804656909) break;
        }
        // This range holds a single candidate, so the byte is always -54.
        for (int i = -54; i < -53; i++) {
            seed[941] = (byte) i;
            if (sha1_32(seed) == -717753539) break;
        }
        for (int i = 8; i < 23; i++) {
            seed[942] = (byte) i;
            if (sha1_32(seed) == -26356613) break;
        }
        for (int i = -86; i < -81; i++) {
            seed[943] = (byte) i;
            if (sha1_32(seed) == -1032524432) break;
        }
        for (int i = -128; i < -111; i++) {
            seed[944] = (byte) i;
            if (sha1_32(seed) == -625850382) break;
        }
        for (int i = 66; i < 74; i++) {
            seed[945] = (byte) i;
            if (sha1_32(seed) == 1176386054) break;
        }
        for (int i = 48; i < 62; i++) {
            seed[946] = (byte) i;
            if (sha1_32(seed) == -972170026) break;
        }
        for (int i = -100; i < -81; i++) {
            seed[947] = (byte) i;
            if (sha1_32(seed) == -661614202) break;
        }
        for (int i = 99; i < 116; i++) {
            seed[948] = (byte) i;
            if (sha1_32(seed) == 816130314) break;
        }
        for (int i = 50; i < 74; i++) {
            seed[949] = (byte) i;
            if (sha1_32(seed) == -224961430) break;
        }
        for (int i = 100; i < 117; i++) {
            seed[950] = (byte) i;
            if (sha1_32(seed) == 2144340839) break;
        }
        for (int i = 47; i < 61; i++) {
            seed[951] = (byte) i;
            if (sha1_32(seed) == 326980617) break;
        }
        for (int i = 71; i < 83; i++) {
            seed[952] = (byte) i;
            if (sha1_32(seed) == 1283625195) break;
        }
        for (int i = 54; i < 60; i++) {
            seed[953] = (byte) i;
            if (sha1_32(seed) == -1720996255) break;
        }
        for (int i = 85; i < 94; i++) {
            seed[954] = (byte) i;
            if (sha1_32(seed) == 1644594611) break;
        }
        for (int i = 98; i < 112; i++) {
            seed[955] = (byte) i;
            if (sha1_32(seed) == 1536275625) break;
        }
        for (int i = -33; i < -30; i++) {
            seed[956] = (byte) i;
            if (sha1_32(seed) == 1074768226) break;
        }
        for (int i = 31; i < 52; i++) {
            seed[957] = (byte) i;
            if (sha1_32(seed) == -349958975) break;
        }
        for (int i = 73; i < 95; i++) {
            seed[958] = (byte) i;
            if (sha1_32(seed) == 1025225627) break;
        }
        for (int i = -40; i < -18; i++) {
            seed[959] = (byte) i;
            if (sha1_32(seed) == -819361006) break;
        }
        for (int i = -64; i < -60; i++) {
            seed[960] = (byte) i;
            if (sha1_32(seed) == 1076367355) break;
        }
        for (int i = -39; i < -17; i++) {
            seed[961] = (byte) i;
            if (sha1_32(seed) == 693335880) break;
        }
        for (int i = 26; i < 43; i++) {
            seed[962] = (byte) i;
            if (sha1_32(seed) == -193864550) break;
        }
        for (int i = -120; i < -105; i++) {
            seed[963] = (byte) i;
            if (sha1_32(seed) == 2110371778) break;
        }
        for (int i = 57; i < 70; i++) {
            seed[964] = (byte) i;
            if (sha1_32(seed) == -2093727088) break;
        }
        for (int i = -87; i < -78; i++) {
            seed[965] = (byte) i;
            if (sha1_32(seed) == -416903784) break;
        }
        for (int i = -36; i < -6; i++) {
            seed[966] = (byte) i;
            if (sha1_32(seed) == -1646384302) break;
        }
        for (int i = 79; i < 98; i++) {
            seed[967] = (byte) i;
            if (sha1_32(seed) == 561549876) break;
        }
        for (int i = -91; i < -67; i++) {
            seed[968] = (byte) i;
            if (sha1_32(seed) == -2030874884) break;
        }
        for (int i = 79; i < 93; i++) {
            seed[969] = (byte) i;
            if (sha1_32(seed) == 459194025) break;
        }
        for (int i = 22; i < 38; i++) {
            seed[970] = (byte) i;
            if (sha1_32(seed) == -854318858) break;
        }
        for (int i = 68; i < 75; i++) {
            seed[971] = (byte) i;
            if (sha1_32(seed) == 1040967347) break;
        }
        for (int i = 3; i < 28; i++) {
            seed[972] = (byte) i;
            if (sha1_32(seed) == -1345317503) break;
        }
        for (int i = 9; i < 18; i++) {
            seed[973] = (byte) i;
            if (sha1_32(seed) == -474935835) break;
        }
        for (int i = -56; i < -40; i++) {
            seed[974] = (byte) i;
            if (sha1_32(seed) == 2075681990) break;
        }
        for (int i = -85; i < -72; i++) {
            seed[975] = (byte) i;
            if (sha1_32(seed) == 1476047731) break;
        }
        for (int i = 50; i < 66; i++) {
            seed[976] = (byte) i;
            if (sha1_32(seed) == 929774105) break;
        }
        for (int i = 89; i < 108; i++) {
            seed[977] = (byte) i;
            if (sha1_32(seed) == 1003107758) break;
        }
        for (int i = -71; i < -64; i++) {
            seed[978] = (byte) i;
            if (sha1_32(seed) == 1814159058) break;
        }
        for (int i = 114; i < 128; i++) {
            seed[979] = (byte) i;
            if (sha1_32(seed) == -867507930) break;
        }
        for (int i = -90; i < -75; i++) {
            seed[980] = (byte) i;
            if (sha1_32(seed) == 1339923752) break;
        }
        for (int i = 2; i < 25; i++) {
            seed[981] = (byte) i;
            if (sha1_32(seed) == 499133606) break;
        }
        for (int i = -1; i < 17; i++) {
            seed[982] = (byte) i;
            if (sha1_32(seed) == 680386526) break;
        }
        for (int i = -91; i < -73; i++) {
            seed[983] = (byte) i;
            if (sha1_32(seed) == 1960908842) break;
        }
        for (int i = -36; i < -24; i++) {
            seed[984] = (byte) i;
            if (sha1_32(seed) == -955057752) break;
        }
        for (int i = 53; i < 78; i++) {
            seed[985] = (byte) i;
            if (sha1_32(seed) == -2097809129) break;
        }
        for (int i = -32; i < -27; i++) {
            seed[986] = (byte) i;
            if (sha1_32(seed) == 984613688) break;
        }
        for (int i = -119; i < -102; i++) {
            seed[987] = (byte) i;
            if (sha1_32(seed) == -1100337718) break;
        }
        for (int i = -78; i < -57; i++) {
            seed[988] = (byte) i;
            if (sha1_32(seed) == -160016412) break;
        }
        for (int i = 118; i < 127; i++) {
            seed[989] = (byte) i;
            if (sha1_32(seed) == -785820489) break;
        }
        for (int i = -105; i < -100; i++) {
            seed[990] = (byte) i;
            if (sha1_32(seed) == 1406979548) break;
        }
        for (int i = 59; i < 76; i++) {
            seed[991] = (byte) i;
            if (sha1_32(seed) == 1571491813) break;
        }
        for (int i = -97; i < -88; i++) {
            seed[992] = (byte) i;
            if (sha1_32(seed) == -1185217875) break;
        }
        for (int i = -33; i < -22; i++) {
            seed[993] = (byte) i;
            if (sha1_32(seed) == 178429312) break;
        }
        for (int i = 44; i < 47; i++) {
            seed[994] = (byte) i;
            if (sha1_32(seed) == -1000489482) break;
        }
        for (int i = -116; i < -106; i++) {
            seed[995] = (byte) i;
            if (sha1_32(seed) == 738352318) break;
        }
        for (int i = -38; i < -17; i++) {
            seed[996] = (byte) i;
            if (sha1_32(seed) == -2029936801) break;
        }
        for (int i = 108; i < 125; i++) {
            seed[997] = (byte) i;
            if (sha1_32(seed) == -117503142) break;
        }
        for (int i = -3; i < 6; i++) {
            seed[998] = (byte) i;
            if (sha1_32(seed) == -1391574926) break;
        }
        for (int i = 98; i < 117; i++) {
            seed[999] = (byte) i;
            if (sha1_32(seed) == -1437051753) break;
        }
        for (int i = 76; i < 101; i++) {
            seed[1000] = (byte) i;
            if (sha1_32(seed) == 1682210898) break;
        }
        for (int i = -42; i < -21; i++) {
            seed[1001] = (byte) i;
            if (sha1_32(seed) == 699383317) break;
        }
        for (int i = 17; i < 25; i++) {
            seed[1002] = (byte) i;
            if (sha1_32(seed) == -1795343733) break;
        }
        for (int i = -75; i < -53; i++) {
            seed[1003] = (byte) i;
            if (sha1_32(seed) == -1564199781) break;
        }
        for (int i = -104; i < -92; i++) {
            seed[1004] = (byte) i;
            if (sha1_32(seed) == -1812679169) break;
        }
        for (int i = -85; i < -56; i++) {
            seed[1005] = (byte) i;
            if (sha1_32(seed) == 767067582) break;
        }
        for (int i = 31; i < 50; i++) {
            seed[1006] = (byte) i;
            if (sha1_32(seed) == 1325939529) break;
        }
        for (int i = 116; i < 127; i++) {
            seed[1007] = (byte) i;
            if (sha1_32(seed) == -1662007226) break;
        }
        for (int i = -117; i < -115; i++) {
            seed[1008] = (byte) i;
            if (sha1_32(seed) == 732202585) break;
        }
        for (int i = 44; i < 62; i++) {
            seed[1009] = (byte) i;
            if (sha1_32(seed) == -1104136406) break;
        }
        for (int i = 12; i < 30; i++) {
            seed[1010] = (byte) i;
            if (sha1_32(seed) == -876986396) break;
        }
        for (int i = 91; i < 99; i++) {
            seed[1011] = (byte) i;
            if (sha1_32(seed) == 1799869855) break;
        }
        for (int i = 0; i < 24; i++) {
            seed[1012] = (byte) i;
            if (sha1_32(seed) == -1594603106) break;
        }
        for (int i = -55; i < -34; i++) {
            seed[1013] = (byte) i;
            if (sha1_32(seed) == 1409210051) break;
        }
        for (int i = -56; i < -33; i++) {
            seed[1014] = (byte) i;
            if (sha1_32(seed) == -1310609031) break;
        }
        for (int i = 84; i < 111; i++) {
            seed[1015] = (byte) i;
            if (sha1_32(seed) == 278776304) break;
        }
        for (int i = -1; i < 29; i++) {
            seed[1016] = (byte) i;
            if (sha1_32(seed) == 1250742574) break;
        }
        for (int i = 66; i < 76; i++) {
            seed[1017] = (byte) i;
            if (sha1_32(seed) == 703471943) break;
        }
        for (int i = 90; i < 104; i++) {
            seed[1018] = (byte) i;
            if (sha1_32(seed) == 586260158) break;
        }
        for (int i = -128; i < -115; i++) {
            seed[1019] = (byte) i;
            if (sha1_32(seed) == -1555377929) break;
        }
        for (int i = -97; i < -81; i++) {
            seed[1020] = (byte) i;
            if (sha1_32(seed) == 686841236) break;
        }
        for (int i = 29; i < 58; i++) {
            seed[1021] = (byte) i;
            if (sha1_32(seed) == -206513685) break;
        }
        for (int i = -57; i < -38; i++) {
            seed[1022] = (byte) i;
            if (sha1_32(seed) == -334924123) break;
        }
        for (int i = -17; i < 10; i++) {
            seed[1023] = (byte) i;
            if (sha1_32(seed) == -1263965507) break;
        }
        for (int i = 96; i < 106; i++) {
            seed[1024] = (byte) i;
            if (sha1_32(seed) == -88333935) break;
        }
        for (int i = 62; i < 72; i++) {
            seed[1025] = (byte) i;
            if (sha1_32(seed) == -96324448) break;
        }
        for (int i = 9; i < 34; i++) {
            seed[1026] = (byte) i;
            if (sha1_32(seed) == 1657350538) break;
        }
        for (int i = 6; i < 18; i++) {
            seed[1027] = (byte) i;
            if (sha1_32(seed) == 1289355468) break;
        }
        for (int i = 32; i < 39; i++) {
            seed[1028] = (byte) i;
            if (sha1_32(seed) == -1160666904) break;
        }
        for (int i = -1; i < 18; i++) {
            seed[1029] = (byte) i;
            if (sha1_32(seed) == 1974871720) break;
        }
        for (int i = -90; i < -70; i++) {
            seed[1030] = (byte) i;
            if (sha1_32(seed) == -480329962) break;
        }
        for (int i = -20; i < -15; i++) {
            seed[1031] = (byte) i;
            if (sha1_32(seed) == -624335481) break;
        }
        for (int i = 81; i < 91; i++) {
            seed[1032] = (byte) i;
            if (sha1_32(seed) == 1995947743) break;
        }
        for (int i = -116; i < -87; i++) {
            seed[1033] = (byte) i;
            if (sha1_32(seed) == 690035365) break;
        }
        for (int i = 91; i < 122; i++) {
            seed[1034] = (byte) i;
            if (sha1_32(seed) == -1644590552) break;
        }
        for (int i = -16; i < 7; i++) {
            seed[1035] = (byte) i;
            if (sha1_32(seed) == 835344719) break;
        }
        for (int i = -113; i < -96; i++) {
            seed[1036] = (byte) i;
            if (sha1_32(seed) == 921870824) break;
        }
        for (int i = -10; i < 5; i++) {
            seed[1037] = (byte) i;
            if (sha1_32(seed) == 32265290) break;
        }
        for (int i = -42; i < -24; i++) {
            seed[1038] = (byte) i;
            if (sha1_32(seed) == -361354583) break;
        }
        for (int i = -87; i < -73; i++) {
            seed[1039] = (byte) i;
            if (sha1_32(seed) == -555469696) break;
        }
        for (int i = -55; i < -36; i++) {
            seed[1040] = (byte) i;
            if (sha1_32(seed) == -750073604) break;
        }
        for (int i = -59; i < -36; i++) {
            seed[1041] = (byte) i;
            if (sha1_32(seed) == -1234130869) break;
        }
        for (int i = -63; i < -53; i++) {
            seed[1042] = (byte) i;
            if (sha1_32(seed) == -944191386) break;
        }
        for (int i = -52; i < -38; i++) {
            seed[1043] = (byte) i;
            if (sha1_32(seed) == 1988896242) break;
        }
        for (int i = -29; i < -22; i++) {
            seed[1044] = (byte) i;
            if (sha1_32(seed) == 788881581) break;
        }
        for (int i = 62; i < 78; i++) {
            seed[1045] = (byte) i;
            if (sha1_32(seed) == -2018429852) break;
        }
        for (int i = -33; i < -16; i++) {
            seed[1046] = (byte) i;
            if (sha1_32(seed) == 547098716) break;
        }
        for (int i = 34; i < 47; i++) {
            seed[1047] = (byte) i;
            if (sha1_32(seed) == 2001574335) break;
        }
        for (int i = -81; i < -58; i++) {
            seed[1048] = (byte) i;
            if (sha1_32(seed) == 1544195698) break;
        }
        for (int i = -48; i < -27; i++) {
            seed[1049] = (byte) i;
            if (sha1_32(seed) == -1784400947) break;
        }
        for (int i = 85; i < 108; i++) {
            seed[1050] = (byte) i;
            if (sha1_32(seed) == 1775040104) break;
        }
        for (int i = -32; i < -23; i++) {
            seed[1051] = (byte) i;
            if (sha1_32(seed) == 229413651) break;
        }
        for (int i = -44; i < -31; i++) {
            seed[1052] = (byte) i;
            if (sha1_32(seed) == 1359209140) break;
        }
        for (int i = -84; i < -65; i++) {
            seed[1053] = (byte) i;
            if (sha1_32(seed) == 1755026140) break;
        }
        for (int i = -32; i < -12; i++) {
            seed[1054] = (byte) i;
            if (sha1_32(seed) == 1102509372) break;
        }
        for (int i = 97; i < 126; i++) {
            seed[1055] = (byte) i;
            if (sha1_32(seed) == 1333845607) break;
        }
        for (int i = -3; i < 13; i++) {
            seed[1056] = (byte) i;
            if (sha1_32(seed) == 2100417522) break;
        }
        for (int i = 118; i < 128; i++) {
            seed[1057] = (byte) i;
            if (sha1_32(seed) == -179832842) break;
        }
        for (int i = -2; i < 13; i++) {
            seed[1058] = (byte) i;
            if (sha1_32(seed) == -1738948654) break;
        }
        for (int i = -85; i < -65; i++) {
            seed[1059] = (byte) i;
            if (sha1_32(seed) == 1808418852) break;
        }
        for (int i = -115; i < -97; i++) {
            seed[1060] = (byte) i;
            if (sha1_32(seed) == -865618075) break;
        }
        for (int i = -116; i < -106; i++) {
            seed[1061] = (byte) i;
            if (sha1_32(seed) == 399786241) break;
        }
        for (int i = -40; i < -22; i++) {
            seed[1062] = (byte) i;
            if (sha1_32(seed) == 2095571433) break;
        }
        for (int i = 91; i < 112; i++) {
            seed[1063] = (byte) i;
            if (sha1_32(seed) == 564891523) break;
        }
        for (int i = -74; i < -46; i++) {
            seed[1064] = (byte) i;
            if (sha1_32(seed) == 306323549) break;
        }
        for (int i = 28; i < 39; i++) {
            seed[1065] = (byte) i;
            if (sha1_32(seed) == 11077279) break;
        }
        for (int i = -60; i < -50; i++) {
            seed[1066] = (byte) i;
            if (sha1_32(seed) == -1282356819) break;
        }
        for (int i = -66; i < -56; i++) {
            seed[1067] = (byte) i;
            if (sha1_32(seed) == -2074292286) break;
        }
        for (int i = 26; i < 41; i++) {
            seed[1068] = (byte) i;
            if (sha1_32(seed) == 1499191823) break;
        }
        for (int i = 65; i < 86; i++) {
            seed[1069] = (byte) i;
            if (sha1_32(seed) == -497448474) break;
        }
        for (int i = -49; i < -31; i++) {
            seed[1070] = (byte) i;
            if (sha1_32(seed) == 98523944) break;
        }
        for (int i = 5; i < 8; i++) {
            seed[1071] = (byte) i;
            if (sha1_32(seed) == -740056898) break;
        }
        for (int i = -74; i < -52; i++) {
            seed[1072] = (byte) i;
            if (sha1_32(seed) == 532506332) break;
        }
        for (int i = 3; i < 27; i++) {
            seed[1073] = (byte) i;
            if (sha1_32(seed) == 892036943) break;
        }
        for (int i = 72; i < 91; i++) {
            seed[1074] = (byte) i;
            if (sha1_32(seed) == -287557992) break;
        }
        for (int i = 93; i < 111; i++) {
            seed[1075] = (byte) i;
            if (sha1_32(seed) == -14591620) break;
        }
        for (int i = 111; i < 128; i++) {
            seed[1076] = (byte) i;
            if (sha1_32(seed) == -1835489294) break;
        }
        for (int i = 92; i < 114; i++) {
            seed[1077] = (byte) i;
            if (sha1_32(seed) == 114522320) break;
        }
        for (int i = 103; i < 121; i++) {
            seed[1078] = (byte) i;
            if (sha1_32(seed) == -1414456290) break;
        }
        for (int i = 30; i < 43; i++) {
            seed[1079] = (byte) i;
            if (sha1_32(seed) == -2109954844) break;
        }
        for (int i = -77; i < -66; i++) {
            seed[1080] = (byte) i;
            if (sha1_32(seed) == 1553645680) break;
        }
        for (int i = -97; i < -81; i++) {
            seed[1081] = (byte) i;
            if (sha1_32(seed) == 309384723) break;
        }
        for (int i = 112; i < 128; i++) {
            seed[1082] = (byte) i;
            if (sha1_32(seed) == -1130275255) break;
        }
        for (int i = -99; i < -78; i++) {
            seed[1083] = (byte) i;
            if (sha1_32(seed) == 1214282425) break;
        }
        for (int i = -100; i < -82; i++) {
            seed[1084] = (byte) i;
            if (sha1_32(seed) == -337336878) break;
        }
        for (int i = -11; i < 13; i++) {
            seed[1085] = (byte) i;
            if (sha1_32(seed) == 2132256335) break;
        }
        for (int i = -71; i < -55; i++) {
            seed[1086] = (byte) i;
            if (sha1_32(seed) == 563770459) break;
        }
        for (int i = -62; i < -48; i++) {
            seed[1087] = (byte) i;
            if (sha1_32(seed) == 624588801) break;
        }
        for (int i = 13; i < 28; i++) {
            seed[1088] = (byte) i;
            if (sha1_32(seed) == -738196215) break;
        }
        for (int i = -61; i < -37; i++) {
            seed[1089] = (byte) i;
            if (sha1_32(seed) == -1039378635) break;
        }
        for (int i = -97; i < -80; i++) {
            seed[1090] = (byte) i;
            if (sha1_32(seed) == -1509151314) break;
        }
        for (int i = -120; i < -97; i++) {
            seed[1091] = (byte) i;
            if (sha1_32(seed) == 768771665) break;
        }
        for (int i = 83; i < 89; i++) {
            seed[1092] = (byte) i;
            if (sha1_32(seed) == 1180745079) break;
        }
        for (int i = -57; i < -47; i++) {
            seed[1093] = (byte) i;
            if (sha1_32(seed) == 181406805) break;
        }
        for (int i = 63; i < 81; i++) {
            seed[1094] = (byte) i;
            if (sha1_32(seed) == 1838603496) break;
        }
        for (int i = -30; i < -10; i++) {
            seed[1095] = (byte) i;
            if (sha1_32(seed) == 773621867) break;
        }
        for (int i = 117; i < 128; i++) {
            seed[1096] = (byte) i;
            if (sha1_32(seed) == 1941544766) break;
        }
        for (int i = 98; i < 113; i++) {
            seed[1097] = (byte) i;
            if (sha1_32(seed) == -1703843632) break;
        }
        for (int i = -88; i < -77; i++) {
            seed[1098] = (byte) i;
            if (sha1_32(seed) == -650664753) break;
        }
        for (int i = -95; i < -68; i++) {
            seed[1099] = (byte) i;
            if (sha1_32(seed) == -63863291) break;
        }
        for (int i = 73; i < 86; i++) {
            seed[1100] = (byte) i;
            if (sha1_32(seed) == 1755805563) break;
        }
        for (int i = 110; i < 128; i++) {
            seed[1101] = (byte) i;
            if (sha1_32(seed) == -245991043) break;
        }
        for (int i = 82; i < 102; i++) {
            seed[1102] = (byte) i;
            if (sha1_32(seed) == 811232333) break;
        }
        for (int i = -81; i < -58; i++) {
            seed[1103] = (byte) i;
            if (sha1_32(seed) == 793004553) break;
        }
        for (int i = -12; i < 3; i++) {
            seed[1104] = (byte) i;
            if (sha1_32(seed) == -1026578080) break;
        }
        for (int i = 46; i < 54; i++) {
            seed[1105] = (byte) i;
            if (sha1_32(seed) == 125827359) break;
        }
        for (int i = -26; i < -24; i++) {
            seed[1106] = (byte) i;
            if (sha1_32(seed) == -1076697826) break;
        }
        for (int i = 104; i < 128; i++) {
            seed[1107] = (byte) i;
            if (sha1_32(seed) == -1271595706) break;
        }
        for (int i = 18; i < 27; i++) {
            seed[1108] = (byte) i;
            if (sha1_32(seed) == 1252127544) break;
        }
        for (int i = 105; i < 120; i++) {
            seed[1109] = (byte) i;
            if (sha1_32(seed) == 423696654) break;
        }
        for (int i = 119; i < 127; i++) {
            seed[1110] = (byte) i;
            if (sha1_32(seed) == -1866133115) break;
        }
        for (int i = -123; i < -102; i++) {
            seed[1111] = (byte) i;
            if (sha1_32(seed) == -2138268664) break;
        }
        for (int i = 11; i < 22; i++) {
            seed[1112] = (byte) i;
            if (sha1_32(seed) == -207062329) break;
        }
        for (int i = 4; i < 23; i++) {
            seed[1113] = (byte) i;
            if (sha1_32(seed) == 259100844) break;
        }
        for (int i = -93; i < -73; i++) {
            seed[1114] = (byte) i;
            if (sha1_32(seed) == 84346782) break;
        }
        for (int i = 83; i < 94; i++) {
            seed[1115] = (byte) i;
            if (sha1_32(seed) == 1956335433) break;
        }
        for (int i = -128; i < -114; i++) {
            seed[1116] = (byte) i;
            if (sha1_32(seed) == 530748314) break;
        }
        for (int i = -60; i < -37; i++) {
            seed[1117] = (byte) i;
            if (sha1_32(seed) == 1751179372) break;
        }
        for (int i = 114; i < 116; i++) {
            seed[1118] = (byte) i;
            if (sha1_32(seed) == -1385088259) break;
        }
        for (int i = 101; i < 117; i++) {
            seed[1119] = (byte) i;
            if (sha1_32(seed) == 435770177) break;
        }
        for (int i = -119; i < -93; i++) {
            seed[1120] = (byte) i;
            if (sha1_32(seed) == 1960118714) break;
        }
        for (int i = -39; i < -20; i++) {
            seed[1121] = (byte) i;
            if (sha1_32(seed) == -356653313) break;
        }
        for (int i = 84; i < 111; i++) {
            seed[1122] = (byte) i;
            if (sha1_32(seed) == -1745345231) break;
        }
        for (int i = -41; i < -20; i++) {
            seed[1123] = (byte) i;
            if (sha1_32(seed) == 1187112823) break;
        }
        for (int i = 90; i < 109; i++) {
            seed[1124] = (byte) i;
            if (sha1_32(seed) == -263983671) break;
        }
        for (int i = -103; i < -88; i++) {
            seed[1125] = (byte) i;
            if (sha1_32(seed) == -257754314) break;
        }
        for (int i = 26; i < 49; i++) {
            seed[1126] = (byte) i;
            if (sha1_32(seed) == 529791743) break;
        }
        for (int i = -66; i < -46; i++) {
            seed[1127] = (byte) i;
            if (sha1_32(seed) == 1332447498) break;
        }
        for (int i = -4; i < 15; i++) {
            seed[1128] = (byte) i;
            if (sha1_32(seed) == 115983032) break;
        }
        for (int i = -110; i < -86; i++) {
            seed[1129] = (byte) i;
            if (sha1_32(seed) == -891560021) break;
        }
        for (int i = -19; i < -4; i++) {
            seed[1130] = (byte) i;
            if (sha1_32(seed) == 1384858211) break;
        }
        for (int i = 113; i < 115; i++) {
            seed[1131] = (byte) i;
            if (sha1_32(seed) == 1171069624) break;
        }
        for (int i = 77; i < 94; i++) {
            seed[1132] = (byte) i;
            if (sha1_32(seed) == -2033088856) break;
        }
        for (int i = -42; i < -22; i++) {
            seed[1133] = (byte) i;
            if (sha1_32(seed) == 910425594) break;
        }
        for (int i = 53; i < 73; i++) {
            seed[1134] = (byte) i;
            if (sha1_32(seed) == 843630454) break;
        }
        for (int i = 35; i < 40; i++) {
            seed[1135] = (byte) i;
            if (sha1_32(seed) == 1673283043) break;
        }
        // The total work is roughly the sum of all range widths, about 17,000 SHA-1 passes over
        // 1136 bytes each. Callers that need the array more than once can keep the returned result
        // instead of calling again.
        return seed;
    }
}
