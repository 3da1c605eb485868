/*
 * Holds a flat table of public static final int constants, one per name made of px and a decimal
 * suffix, with no methods, no instance state and no code that runs. The declarations are ordered
 * by comparing their names character by character, not by the numeric suffix. The assigned values
 * rise with that order, so most neighbouring lines differ by exactly one. Each field is a constant
 * variable with a literal initializer, so the Java compiler copies its value into every class that
 * reads it, and reading one never forces this class to initialize. A name's suffix therefore
 * carries no arithmetic link to its value; the value follows only from the name's place in the
 * sorted list.
 */
package com.torrono.tv.lib.log;

/**
 * The class is final, so nothing can extend it, but it declares no constructor, so Java supplies a
 * public no-argument one; an instance would hold nothing, since every member is static. Callers
 * write R$dimen.pxN, and the dollar sign is simply an identifier character here. Callers carry
 * inlined copies of these values, so a class compiled against an older copy of this file keeps the
 * old numbers until it is recompiled. After editing any value, rebuild every class that reads it.
 */
public final class R$dimen {
    /**
     * px0 holds the lowest value in the table, and each later declaration is larger than the one
     * before it. Subtracting 0x7f07016c from another field therefore gives a small positive
     * distance that fits easily in an int, with no risk of overflow. For px1000 the distance is
     * 0x7f070170 minus 0x7f07016c, which is 4. That matches its fifth place in the list: px0, px1,
     * px10, px100, px1000.
     */
    public static final int px0 = 0x7f07016c;

    /**
     * px10 comes right after px1 because "px1" is a prefix of "px10", and a shorter string that is
     * a prefix of a longer one sorts first. The same rule puts px10 before px100 and px100 before
     * px1000. So the first five lines run 0, 1, 10, 100, 1000 rather than 0, 1, 2, 3, 4, and a
     * name cannot be located by counting up from its suffix.
     */
    public static final int px1 = 0x7f07016d;

    /**
     * px10 opens a block holding every name that begins with "px10". The block contains px10
     * itself, then each stem px100 to px109 followed directly by its ten four-digit children. That
     * is 1 + 10 × 11 = 111 lines, so the next two-digit name, px11, lands at 0x7f07016e + 111 =
     * 0x7f0701dd.
     */
    public static final int px10 = 0x7f07016e;

    /**
     * px100 is followed by px1000 through px1009 before px101 appears, because at the fifth
     * character '0' sorts ahead of '1'. So px100 and its ten children take the eleven consecutive
     * values 0x7f07016f to 0x7f070179, and the next stem starts one above that range.
     */
    public static final int px100 = 0x7f07016f;

    /**
     * Each field is a constant variable and no two share a value, because the values strictly
     * rise. Any group of them can serve as case labels in one Java switch without a
     * duplicate-label compile error, and they are also accepted wherever the language requires a
     * compile-time constant, such as annotation arguments.
     */
    public static final int px1000 = 0x7f070170;

    public static final int px1001 = 0x7f070171;

    /**
     * The values are written in hexadecimal. In decimal, px0 is 2131165548, so this line's px1002,
     * six places later, prints as 2131165554 in logs or debugger output. Converting with the same
     * base makes it easy to go from a printed number back to a position in this list: decimal
     * value minus 2131165548 gives the distance from px0.
     */
    public static final int px1002 = 0x7f070172;

    public static final int px1003 = 0x7f070173;

    public static final int px1004 = 0x7f070174;

    public static final int px1005 = 0x7f070175;

    public static final int px1006 = 0x7f070176;

    public static final int px1007 = 0x7f070177;

    public static final int px1008 = 0x7f070178;

    public static final int px1009 = 0x7f070179;

    /**
     * px101 arrives only after px1009. Comparing "px1009" with "px101", the first five characters
     * "px100" and "px101" differ at the last one, where '0' beats '1'. Counting px0 as position 0,
     * the names px0, px1, px10, px100 and px1000 to px1009 fill positions 0 to 13. So px101 is
     * position 14, and its value is 0x7f07016c + 14 = 0x7f07017a.
     */
    public static final int px101 = 0x7f07017a;

    /**
     * Within a three-digit stem, the four-digit children follow in plain numeric order because
     * they share the stem and differ only in the last digit. px1010 is px101 plus one, px1019 is
     * px101 plus ten, and the next stem, px102, starts at px101 plus eleven.
     */
    public static final int px1010 = 0x7f07017b;

    public static final int px1011 = 0x7f07017c;

    public static final int px1012 = 0x7f07017d;

    public static final int px1013 = 0x7f07017e;

    public static final int px1014 = 0x7f07017f;

    public static final int px1015 = 0x7f070180;

    public static final int px1016 = 0x7f070181;

    public static final int px1017 = 0x7f070182;

    public static final int px1018 = 0x7f070183;

    public static final int px1019 = 0x7f070184;

    /**
     * The stems px100 to px109 are spaced eleven apart, one slot for the stem and ten for its
     * children, so px10D equals 0x7f07016f + 11 × D. For D = 2 that gives 0x7f07016f + 22 =
     * 0x7f070185. The formula lets a value in this block be checked without scanning the lines
     * above it.
     */
    public static final int px102 = 0x7f070185;

    public static final int px1020 = 0x7f070186;

    public static final int px1021 = 0x7f070187;

    public static final int px1022 = 0x7f070188;

    public static final int px1023 = 0x7f070189;

    /**
     * As a worked lookup for a four-digit name, px1024 sits four places after px1020, which is one
     * place after its stem px102. Starting from px102 at 0x7f070185, that gives 0x7f070185 + 1 + 4
     * = 0x7f07018a. The same stem-plus-one-plus-digit step works for any child in the px1000 to
     * px1999 range.
     */
    public static final int px1024 = 0x7f07018a;

    public static final int px1025 = 0x7f07018b;

    public static final int px1026 = 0x7f07018c;

    public static final int px1027 = 0x7f07018d;

    public static final int px1028 = 0x7f07018e;

    public static final int px1029 = 0x7f07018f;

    public static final int px103 = 0x7f070190;

    public static final int px1030 = 0x7f070191;

    public static final int px1031 = 0x7f070192;

    public static final int px1032 = 0x7f070193;

    public static final int px1033 = 0x7f070194;

    public static final int px1034 = 0x7f070195;

    public static final int px1035 = 0x7f070196;

    public static final int px1036 = 0x7f070197;

    public static final int px1037 = 0x7f070198;

    public static final int px1038 = 0x7f070199;

    public static final int px1039 = 0x7f07019a;

    /**
     * Using the stem spacing, px104 is 0x7f07016f + 4 × 11 = 0x7f07016f + 0x2c = 0x7f07019b. Stems
     * px100 to px103 and their children, 44 lines in all, lie between px100 and this line.
     */
    public static final int px104 = 0x7f07019b;

    public static final int px1040 = 0x7f07019c;

    public static final int px1041 = 0x7f07019d;

    public static final int px1042 = 0x7f07019e;

    public static final int px1043 = 0x7f07019f;

    public static final int px1044 = 0x7f0701a0;

    public static final int px1045 = 0x7f0701a1;

    public static final int px1046 = 0x7f0701a2;

    public static final int px1047 = 0x7f0701a3;

    public static final int px1048 = 0x7f0701a4;

    public static final int px1049 = 0x7f0701a5;

    public static final int px105 = 0x7f0701a6;

    public static final int px1050 = 0x7f0701a7;

    public static final int px1051 = 0x7f0701a8;

    public static final int px1052 = 0x7f0701a9;

    public static final int px1053 = 0x7f0701aa;

    public static final int px1054 = 0x7f0701ab;

    public static final int px1055 = 0x7f0701ac;

    public static final int px1056 = 0x7f0701ad;

    public static final int px1057 = 0x7f0701ae;

    public static final int px1058 = 0x7f0701af;

    public static final int px1059 = 0x7f0701b0;

    /**
     * px106 checks the spacing again: 6 × 11 = 66 = 0x42, and 0x7f07016f + 0x42 = 0x7f0701b1. The
     * six stems px100 to px105, each with its ten children, fill the values below it, back down to
     * px100.
     */
    public static final int px106 = 0x7f0701b1;

    public static final int px1060 = 0x7f0701b2;

    public static final int px1061 = 0x7f0701b3;

    public static final int px1062 = 0x7f0701b4;

    public static final int px1063 = 0x7f0701b5;

    public static final int px1064 = 0x7f0701b6;

    public static final int px1065 = 0x7f0701b7;

    public static final int px1066 = 0x7f0701b8;

    public static final int px1067 = 0x7f0701b9;

    public static final int px1068 = 0x7f0701ba;

    public static final int px1069 = 0x7f0701bb;

    public static final int px107 = 0x7f0701bc;

    public static final int px1070 = 0x7f0701bd;

    public static final int px1071 = 0x7f0701be;

    public static final int px1072 = 0x7f0701bf;

    public static final int px1073 = 0x7f0701c0;

    public static final int px1074 = 0x7f0701c1;

    public static final int px1075 = 0x7f0701c2;

    public static final int px1076 = 0x7f0701c3;

    public static final int px1077 = 0x7f0701c4;

    public static final int px1078 = 0x7f0701c5;

    public static final int px1079 = 0x7f0701c6;

    public static final int px108 = 0x7f0701c7;

    /**
     * px1080 is the first child of stem px108, which the stem formula places at 0x7f07016f + 88 =
     * 0x7f0701c7, one below this line's value. The children px1080 to px1089 then fill 0x7f0701c8
     * to 0x7f0701d1 before the stem px109.
     */
    public static final int px1080 = 0x7f0701c8;

    public static final int px1081 = 0x7f0701c9;

    public static final int px1082 = 0x7f0701ca;

    public static final int px1083 = 0x7f0701cb;

    public static final int px1084 = 0x7f0701cc;

    public static final int px1085 = 0x7f0701cd;

    public static final int px1086 = 0x7f0701ce;

    public static final int px1087 = 0x7f0701cf;

    public static final int px1088 = 0x7f0701d0;

    public static final int px1089 = 0x7f0701d1;

    /**
     * px109 is the last stem in the px10 block, at 0x7f07016f + 99 = 0x7f0701d2. Its children
     * px1090 to px1099 take the next ten values, ending at 0x7f0701dc. Only then does the
     * two-digit name px11 continue the sequence, since "px11" sorts after anything beginning
     * "px10".
     */
    public static final int px109 = 0x7f0701d2;

    public static final int px1090 = 0x7f0701d3;

    public static final int px1091 = 0x7f0701d4;

    public static final int px1092 = 0x7f0701d5;

    public static final int px1093 = 0x7f0701d6;

    public static final int px1094 = 0x7f0701d7;

    public static final int px1095 = 0x7f0701d8;

    public static final int px1096 = 0x7f0701d9;

    public static final int px1097 = 0x7f0701da;

    public static final int px1098 = 0x7f0701db;

    public static final int px1099 = 0x7f0701dc;

    /**
     * px11 follows everything that begins "px10" because at the fourth character '1' comes after
     * '0'. Its position is 113: two names before the px10 block (px0 and px1) plus the block's 111
     * lines. Adding that to the base gives 0x7f07016c + 113 = 0x7f0701dd.
     */
    public static final int px11 = 0x7f0701dd;

    /**
     * The px11 block repeats the px10 layout. Stem px110 comes right after px11, then its children
     * px1100 to px1109, then stem px111, and so on. That is why px1100 is px11 + 2 = 0x7f0701df
     * and why px11 and px12 end up exactly 111 apart.
     */
    public static final int px110 = 0x7f0701de;

    public static final int px1100 = 0x7f0701df;

    public static final int px1101 = 0x7f0701e0;

    public static final int px1102 = 0x7f0701e1;

    public static final int px1103 = 0x7f0701e2;

    public static final int px1104 = 0x7f0701e3;

    public static final int px1105 = 0x7f0701e4;

    public static final int px1106 = 0x7f0701e5;

    public static final int px1107 = 0x7f0701e6;

    public static final int px1108 = 0x7f0701e7;

    public static final int px1109 = 0x7f0701e8;

    public static final int px111 = 0x7f0701e9;

    public static final int px1110 = 0x7f0701ea;

    public static final int px1111 = 0x7f0701eb;

    public static final int px1112 = 0x7f0701ec;

    public static final int px1113 = 0x7f0701ed;

    public static final int px1114 = 0x7f0701ee;

    public static final int px1115 = 0x7f0701ef;

    public static final int px1116 = 0x7f0701f0;

    public static final int px1117 = 0x7f0701f1;

    public static final int px1118 = 0x7f0701f2;

    public static final int px1119 = 0x7f0701f3;

    public static final int px112 = 0x7f0701f4;

    public static final int px1120 = 0x7f0701f5;

    public static final int px1121 = 0x7f0701f6;

    public static final int px1122 = 0x7f0701f7;

    public static final int px1123 = 0x7f0701f8;

    public static final int px1124 = 0x7f0701f9;

    public static final int px1125 = 0x7f0701fa;

    public static final int px1126 = 0x7f0701fb;

    public static final int px1127 = 0x7f0701fc;

    public static final int px1128 = 0x7f0701fd;

    public static final int px1129 = 0x7f0701fe;

    public static final int px113 = 0x7f0701ff;

    public static final int px1130 = 0x7f070200;

    public static final int px1131 = 0x7f070201;

    public static final int px1132 = 0x7f070202;

    public static final int px1133 = 0x7f070203;

    public static final int px1134 = 0x7f070204;

    public static final int px1135 = 0x7f070205;

    public static final int px1136 = 0x7f070206;

    public static final int px1137 = 0x7f070207;

    public static final int px1138 = 0x7f070208;

    public static final int px1139 = 0x7f070209;

    public static final int px114 = 0x7f07020a;

    public static final int px1140 = 0x7f07020b;

    public static final int px1141 = 0x7f07020c;

    public static final int px1142 = 0x7f07020d;

    public static final int px1143 = 0x7f07020e;

    public static final int px1144 = 0x7f07020f;

    public static final int px1145 = 0x7f070210;

    public static final int px1146 = 0x7f070211;

    public static final int px1147 = 0x7f070212;

    public static final int px1148 = 0x7f070213;

    public static final int px1149 = 0x7f070214;

    public static final int px115 = 0x7f070215;

    public static final int px1150 = 0x7f070216;

    public static final int px1151 = 0x7f070217;

    public static final int px1152 = 0x7f070218;

    public static final int px1153 = 0x7f070219;

    public static final int px1154 = 0x7f07021a;

    public static final int px1155 = 0x7f07021b;

    public static final int px1156 = 0x7f07021c;

    public static final int px1157 = 0x7f07021d;

    public static final int px1158 = 0x7f07021e;

    public static final int px1159 = 0x7f07021f;

    public static final int px116 = 0x7f070220;

    public static final int px1160 = 0x7f070221;

    public static final int px1161 = 0x7f070222;

    public static final int px1162 = 0x7f070223;

    public static final int px1163 = 0x7f070224;

    public static final int px1164 = 0x7f070225;

    public static final int px1165 = 0x7f070226;

    public static final int px1166 = 0x7f070227;

    public static final int px1167 = 0x7f070228;

    public static final int px1168 = 0x7f070229;

    public static final int px1169 = 0x7f07022a;

    public static final int px117 = 0x7f07022b;

    public static final int px1170 = 0x7f07022c;

    public static final int px1171 = 0x7f07022d;

    public static final int px1172 = 0x7f07022e;

    public static final int px1173 = 0x7f07022f;

    public static final int px1174 = 0x7f070230;

    public static final int px1175 = 0x7f070231;

    public static final int px1176 = 0x7f070232;

    public static final int px1177 = 0x7f070233;

    public static final int px1178 = 0x7f070234;

    public static final int px1179 = 0x7f070235;

    public static final int px118 = 0x7f070236;

    public static final int px1180 = 0x7f070237;

    public static final int px1181 = 0x7f070238;

    public static final int px1182 = 0x7f070239;

    public static final int px1183 = 0x7f07023a;

    public static final int px1184 = 0x7f07023b;

    public static final int px1185 = 0x7f07023c;

    public static final int px1186 = 0x7f07023d;

    public static final int px1187 = 0x7f07023e;

    public static final int px1188 = 0x7f07023f;

    public static final int px1189 = 0x7f070240;

    public static final int px119 = 0x7f070241;

    public static final int px1190 = 0x7f070242;

    public static final int px1191 = 0x7f070243;

    public static final int px1192 = 0x7f070244;

    public static final int px1193 = 0x7f070245;

    public static final int px1194 = 0x7f070246;

    public static final int px1195 = 0x7f070247;

    public static final int px1196 = 0x7f070248;

    public static final int px1197 = 0x7f070249;

    public static final int px1198 = 0x7f07024a;

    public static final int px1199 = 0x7f07024b;

    /**
     * px12 sits 111 places after px11: 0x7f07024c minus 0x7f0701dd is 0x6f, which is 111, the same
     * length as the px10 block. The two-digit names px11 to px19 can therefore be found as
     * 0x7f0701dd + 111 × (D − 1) for px1D, with D from 1 to 9. Their textual neighbour just before
     * is the highest child of the previous block, here px1199.
     */
    public static final int px12 = 0x7f07024c;

    public static final int px120 = 0x7f07024d;

    /**
     * px1200 takes the slot after stem px120, which itself comes right after px12, so its value is
     * px12 + 2 = 0x7f07024e. At the head of each of the blocks px11 to px19, the names px1D, px1D0
     * and px1D00 occupy three consecutive values in that order.
     */
    public static final int px1200 = 0x7f07024e;

    public static final int px1201 = 0x7f07024f;

    public static final int px1202 = 0x7f070250;

    public static final int px1203 = 0x7f070251;

    public static final int px1204 = 0x7f070252;

    public static final int px1205 = 0x7f070253;

    public static final int px1206 = 0x7f070254;

    public static final int px1207 = 0x7f070255;

    public static final int px1208 = 0x7f070256;

    public static final int px1209 = 0x7f070257;

    public static final int px121 = 0x7f070258;

    public static final int px1210 = 0x7f070259;

    public static final int px1211 = 0x7f07025a;

    public static final int px1212 = 0x7f07025b;

    public static final int px1213 = 0x7f07025c;

    public static final int px1214 = 0x7f07025d;

    public static final int px1215 = 0x7f07025e;

    public static final int px1216 = 0x7f07025f;

    public static final int px1217 = 0x7f070260;

    public static final int px1218 = 0x7f070261;

    public static final int px1219 = 0x7f070262;

    public static final int px122 = 0x7f070263;

    public static final int px1220 = 0x7f070264;

    public static final int px1221 = 0x7f070265;

    public static final int px1222 = 0x7f070266;

    public static final int px1223 = 0x7f070267;

    public static final int px1224 = 0x7f070268;

    public static final int px1225 = 0x7f070269;

    public static final int px1226 = 0x7f07026a;

    public static final int px1227 = 0x7f07026b;

    public static final int px1228 = 0x7f07026c;

    public static final int px1229 = 0x7f07026d;

    public static final int px123 = 0x7f07026e;

    public static final int px1230 = 0x7f07026f;

    public static final int px1231 = 0x7f070270;

    public static final int px1232 = 0x7f070271;

    public static final int px1233 = 0x7f070272;

    /**
     * As a worked lookup inside the px12 block, stem px123 is at px12 + 1 + 3 × 11 = 0x7f07024c +
     * 34 = 0x7f07026e. Then px1234, four children on, is 0x7f07026e + 1 + 4 = 0x7f070273. The
     * result matches its declaration further down, confirming the layout holds through this block.
     */
    public static final int px1234 = 0x7f070273;

    public static final int px1235 = 0x7f070274;

    public static final int px1236 = 0x7f070275;

    public static final int px1237 = 0x7f070276;

    public static final int px1238 = 0x7f070277;

    public static final int px1239 = 0x7f070278;

    public static final int px124 = 0x7f070279;

    public static final int px1240 = 0x7f07027a;

    public static final int px1241 = 0x7f07027b;

    public static final int px1242 = 0x7f07027c;

    public static final int px1243 = 0x7f07027d;

    public static final int px1244 = 0x7f07027e;

    public static final int px1245 = 0x7f07027f;

    public static final int px1246 = 0x7f070280;

    public static final int px1247 = 0x7f070281;

    public static final int px1248 = 0x7f070282;

    public static final int px1249 = 0x7f070283;

    public static final int px125 = 0x7f070284;

    public static final int px1250 = 0x7f070285;

    public static final int px1251 = 0x7f070286;

    public static final int px1252 = 0x7f070287;

    public static final int px1253 = 0x7f070288;

    public static final int px1254 = 0x7f070289;

    public static final int px1255 = 0x7f07028a;

    public static final int px1256 = 0x7f07028b;

    public static final int px1257 = 0x7f07028c;

    public static final int px1258 = 0x7f07028d;

    public static final int px1259 = 0x7f07028e;

    public static final int px126 = 0x7f07028f;

    public static final int px1260 = 0x7f070290;

    public static final int px1261 = 0x7f070291;

    public static final int px1262 = 0x7f070292;

    public static final int px1263 = 0x7f070293;

    public static final int px1264 = 0x7f070294;

    public static final int px1265 = 0x7f070295;

    public static final int px1266 = 0x7f070296;

    public static final int px1267 = 0x7f070297;

    public static final int px1268 = 0x7f070298;

    public static final int px1269 = 0x7f070299;

    public static final int px127 = 0x7f07029a;

    public static final int px1270 = 0x7f07029b;

    public static final int px1271 = 0x7f07029c;

    public static final int px1272 = 0x7f07029d;

    public static final int px1273 = 0x7f07029e;

    public static final int px1274 = 0x7f07029f;

    public static final int px1275 = 0x7f0702a0;

    public static final int px1276 = 0x7f0702a1;

    public static final int px1277 = 0x7f0702a2;

    public static final int px1278 = 0x7f0702a3;

    public static final int px1279 = 0x7f0702a4;

    public static final int px128 = 0x7f0702a5;

    public static final int px1280 = 0x7f0702a6;

    public static final int px1281 = 0x7f0702a7;

    public static final int px1282 = 0x7f0702a8;

    public static final int px1283 = 0x7f0702a9;

    public static final int px1284 = 0x7f0702aa;

    public static final int px1285 = 0x7f0702ab;

    public static final int px1286 = 0x7f0702ac;

    public static final int px1287 = 0x7f0702ad;

    public static final int px1288 = 0x7f0702ae;

    public static final int px1289 = 0x7f0702af;

    public static final int px129 = 0x7f0702b0;

    public static final int px1290 = 0x7f0702b1;

    public static final int px1291 = 0x7f0702b2;

    public static final int px1292 = 0x7f0702b3;

    public static final int px1293 = 0x7f0702b4;

    public static final int px1294 = 0x7f0702b5;

    public static final int px1295 = 0x7f0702b6;

    public static final int px1296 = 0x7f0702b7;

    public static final int px1297 = 0x7f0702b8;

    public static final int px1298 = 0x7f0702b9;

    public static final int px1299 = 0x7f0702ba;

    /**
     * The block formula gives px13 as 0x7f0701dd + 2 × 111 = 0x7f0701dd + 0xde = 0x7f0702bb. That
     * agrees with the value here, so every name from px12 to px1299 fits between the two.
     */
    public static final int px13 = 0x7f0702bb;

    public static final int px130 = 0x7f0702bc;

    public static final int px1300 = 0x7f0702bd;

    public static final int px1301 = 0x7f0702be;

    public static final int px1302 = 0x7f0702bf;

    public static final int px1303 = 0x7f0702c0;

    public static final int px1304 = 0x7f0702c1;

    public static final int px1305 = 0x7f0702c2;

    public static final int px1306 = 0x7f0702c3;

    public static final int px1307 = 0x7f0702c4;

    public static final int px1308 = 0x7f0702c5;

    public static final int px1309 = 0x7f0702c6;

    public static final int px131 = 0x7f0702c7;

    public static final int px1310 = 0x7f0702c8;

    public static final int px1311 = 0x7f0702c9;

    public static final int px1312 = 0x7f0702ca;

    public static final int px1313 = 0x7f0702cb;

    public static final int px1314 = 0x7f0702cc;

    public static final int px1315 = 0x7f0702cd;

    public static final int px1316 = 0x7f0702ce;

    public static final int px1317 = 0x7f0702cf;

    public static final int px1318 = 0x7f0702d0;

    public static final int px1319 = 0x7f0702d1;

    public static final int px132 = 0x7f0702d2;

    public static final int px1320 = 0x7f0702d3;

    public static final int px1321 = 0x7f0702d4;

    public static final int px1322 = 0x7f0702d5;

    public static final int px1323 = 0x7f0702d6;

    public static final int px1324 = 0x7f0702d7;

    public static final int px1325 = 0x7f0702d8;

    public static final int px1326 = 0x7f0702d9;

    public static final int px1327 = 0x7f0702da;

    public static final int px1328 = 0x7f0702db;

    public static final int px1329 = 0x7f0702dc;

    public static final int px133 = 0x7f0702dd;

    public static final int px1330 = 0x7f0702de;

    public static final int px1331 = 0x7f0702df;

    public static final int px1332 = 0x7f0702e0;

    public static final int px1333 = 0x7f0702e1;

    public static final int px1334 = 0x7f0702e2;

    public static final int px1335 = 0x7f0702e3;

    public static final int px1336 = 0x7f0702e4;

    public static final int px1337 = 0x7f0702e5;

    public static final int px1338 = 0x7f0702e6;

    public static final int px1339 = 0x7f0702e7;

    public static final int px134 = 0x7f0702e8;

    public static final int px1340 = 0x7f0702e9;

    public static final int px1341 = 0x7f0702ea;

    public static final int px1342 = 0x7f0702eb;

    public static final int px1343 = 0x7f0702ec;

    public static final int px1344 = 0x7f0702ed;

    public static final int px1345 = 0x7f0702ee;

    public static final int px1346 = 0x7f0702ef;

    public static final int px1347 = 0x7f0702f0;

    public static final int px1348 = 0x7f0702f1;

    public static final int px1349 = 0x7f0702f2;

    public static final int px135 = 0x7f0702f3;

    public static final int px1350 = 0x7f0702f4;

    public static final int px1351 = 0x7f0702f5;

    public static final int px1352 = 0x7f0702f6;

    public static final int px1353 = 0x7f0702f7;

    public static final int px1354 = 0x7f0702f8;

    public static final int px1355 = 0x7f0702f9;

    public static final int px1356 = 0x7f0702fa;

    public static final int px1357 = 0x7f0702fb;

    public static final int px1358 = 0x7f0702fc;

    public static final int px1359 = 0x7f0702fd;

    public static final int px136 = 0x7f0702fe;

    public static final int px1360 = 0x7f0702ff;

    public static final int px1361 = 0x7f070300;

    public static final int px1362 = 0x7f070301;

    public static final int px1363 = 0x7f070302;

    public static final int px1364 = 0x7f070303;

    public static final int px1365 = 0x7f070304;

    public static final int px1366 = 0x7f070305;

    public static final int px1367 = 0x7f070306;

    public static final int px1368 = 0x7f070307;

    public static final int px1369 = 0x7f070308;

    public static final int px137 = 0x7f070309;

    public static final int px1370 = 0x7f07030a;

    public static final int px1371 = 0x7f07030b;

    public static final int px1372 = 0x7f07030c;

    public static final int px1373 = 0x7f07030d;

    public static final int px1374 = 0x7f07030e;

    public static final int px1375 = 0x7f07030f;

    public static final int px1376 = 0x7f070310;

    public static final int px1377 = 0x7f070311;

    public static final int px1378 = 0x7f070312;

    public static final int px1379 = 0x7f070313;

    public static final int px138 = 0x7f070314;

    public static final int px1380 = 0x7f070315;

    public static final int px1381 = 0x7f070316;

    public static final int px1382 = 0x7f070317;

    public static final int px1383 = 0x7f070318;

    public static final int px1384 = 0x7f070319;

    public static final int px1385 = 0x7f07031a;

    public static final int px1386 = 0x7f07031b;

    public static final int px1387 = 0x7f07031c;

    public static final int px1388 = 0x7f07031d;

    public static final int px1389 = 0x7f07031e;

    public static final int px139 = 0x7f07031f;

    public static final int px1390 = 0x7f070320;

    public static final int px1391 = 0x7f070321;

    public static final int px1392 = 0x7f070322;

    public static final int px1393 = 0x7f070323;

    public static final int px1394 = 0x7f070324;

    public static final int px1395 = 0x7f070325;

    public static final int px1396 = 0x7f070326;

    public static final int px1397 = 0x7f070327;

    public static final int px1398 = 0x7f070328;

    public static final int px1399 = 0x7f070329;

    /**
     * px14 continues the 111 spacing: 0x7f0701dd + 333 (0x14d) = 0x7f07032a. Its value is larger
     * than px1399's even though 14 is far smaller than 1399, because "px1399" sorts before "px14"
     * at the fourth character.
     */
    public static final int px14 = 0x7f07032a;

    public static final int px140 = 0x7f07032b;

    /**
     * px1400 is px14 + 2, with stem px140 between them. Its value, 0x7f07032c, is only two above
     * px14's, showing again that suffixes a hundredfold apart can hold neighbouring values.
     */
    public static final int px1400 = 0x7f07032c;

    public static final int px1401 = 0x7f07032d;

    public static final int px1402 = 0x7f07032e;

    public static final int px1403 = 0x7f07032f;

    public static final int px1404 = 0x7f070330;

    public static final int px1405 = 0x7f070331;

    public static final int px1406 = 0x7f070332;

    public static final int px1407 = 0x7f070333;

    public static final int px1408 = 0x7f070334;

    public static final int px1409 = 0x7f070335;

    public static final int px141 = 0x7f070336;

    public static final int px1410 = 0x7f070337;

    public static final int px1411 = 0x7f070338;

    public static final int px1412 = 0x7f070339;

    public static final int px1413 = 0x7f07033a;

    public static final int px1414 = 0x7f07033b;

    public static final int px1415 = 0x7f07033c;

    public static final int px1416 = 0x7f07033d;

    public static final int px1417 = 0x7f07033e;

    public static final int px1418 = 0x7f07033f;

    public static final int px1419 = 0x7f070340;

    public static final int px142 = 0x7f070341;

    public static final int px1420 = 0x7f070342;

    public static final int px1421 = 0x7f070343;

    public static final int px1422 = 0x7f070344;

    public static final int px1423 = 0x7f070345;

    public static final int px1424 = 0x7f070346;

    public static final int px1425 = 0x7f070347;

    public static final int px1426 = 0x7f070348;

    public static final int px1427 = 0x7f070349;

    public static final int px1428 = 0x7f07034a;

    public static final int px1429 = 0x7f07034b;

    public static final int px143 = 0x7f07034c;

    public static final int px1430 = 0x7f07034d;

    public static final int px1431 = 0x7f07034e;

    public static final int px1432 = 0x7f07034f;

    public static final int px1433 = 0x7f070350;

    public static final int px1434 = 0x7f070351;

    public static final int px1435 = 0x7f070352;

    public static final int px1436 = 0x7f070353;

    public static final int px1437 = 0x7f070354;

    public static final int px1438 = 0x7f070355;

    public static final int px1439 = 0x7f070356;

    public static final int px144 = 0x7f070357;

    public static final int px1440 = 0x7f070358;

    public static final int px1441 = 0x7f070359;

    public static final int px1442 = 0x7f07035a;

    public static final int px1443 = 0x7f07035b;

    public static final int px1444 = 0x7f07035c;

    public static final int px1445 = 0x7f07035d;

    public static final int px1446 = 0x7f07035e;

    public static final int px1447 = 0x7f07035f;

    public static final int px1448 = 0x7f070360;

    public static final int px1449 = 0x7f070361;

    public static final int px145 = 0x7f070362;

    public static final int px1450 = 0x7f070363;

    public static final int px1451 = 0x7f070364;

    public static final int px1452 = 0x7f070365;

    public static final int px1453 = 0x7f070366;

    public static final int px1454 = 0x7f070367;

    public static final int px1455 = 0x7f070368;

    public static final int px1456 = 0x7f070369;

    public static final int px1457 = 0x7f07036a;

    public static final int px1458 = 0x7f07036b;

    public static final int px1459 = 0x7f07036c;

    public static final int px146 = 0x7f07036d;

    public static final int px1460 = 0x7f07036e;

    public static final int px1461 = 0x7f07036f;

    public static final int px1462 = 0x7f070370;

    public static final int px1463 = 0x7f070371;

    public static final int px1464 = 0x7f070372;

    public static final int px1465 = 0x7f070373;

    public static final int px1466 = 0x7f070374;

    public static final int px1467 = 0x7f070375;

    public static final int px1468 = 0x7f070376;

    public static final int px1469 = 0x7f070377;

    public static final int px147 = 0x7f070378;

    public static final int px1470 = 0x7f070379;

    public static final int px1471 = 0x7f07037a;

    public static final int px1472 = 0x7f07037b;

    public static final int px1473 = 0x7f07037c;

    public static final int px1474 = 0x7f07037d;

    public static final int px1475 = 0x7f07037e;

    public static final int px1476 = 0x7f07037f;

    public static final int px1477 = 0x7f070380;

    public static final int px1478 = 0x7f070381;

    public static final int px1479 = 0x7f070382;

    public static final int px148 = 0x7f070383;

    public static final int px1480 = 0x7f070384;

    public static final int px1481 = 0x7f070385;

    public static final int px1482 = 0x7f070386;

    public static final int px1483 = 0x7f070387;

    public static final int px1484 = 0x7f070388;

    public static final int px1485 = 0x7f070389;

    public static final int px1486 = 0x7f07038a;

    public static final int px1487 = 0x7f07038b;

    public static final int px1488 = 0x7f07038c;

    public static final int px1489 = 0x7f07038d;

    public static final int px149 = 0x7f07038e;

    public static final int px1490 = 0x7f07038f;

    public static final int px1491 = 0x7f070390;

    public static final int px1492 = 0x7f070391;

    public static final int px1493 = 0x7f070392;

    public static final int px1494 = 0x7f070393;

    public static final int px1495 = 0x7f070394;

    public static final int px1496 = 0x7f070395;

    public static final int px1497 = 0x7f070396;

    public static final int px1498 = 0x7f070397;

    public static final int px1499 = 0x7f070398;

    /**
     * px15 is 0x7f0701dd + 444 (0x1bc) = 0x7f070399. Because the table is sorted as text, the
     * numbers 15, 150 and 1500 occupy three neighbouring slots: 0x7f070399, 0x7f07039a and
     * 0x7f07039b.
     */
    public static final int px15 = 0x7f070399;

    public static final int px150 = 0x7f07039a;

    public static final int px1500 = 0x7f07039b;

    public static final int px1501 = 0x7f07039c;

    public static final int px1502 = 0x7f07039d;

    public static final int px1503 = 0x7f07039e;

    public static final int px1504 = 0x7f07039f;

    public static final int px1505 = 0x7f0703a0;

    public static final int px1506 = 0x7f0703a1;

    public static final int px1507 = 0x7f0703a2;

    public static final int px1508 = 0x7f0703a3;

    public static final int px1509 = 0x7f0703a4;

    public static final int px151 = 0x7f0703a5;

    public static final int px1510 = 0x7f0703a6;

    public static final int px1511 = 0x7f0703a7;

    public static final int px1512 = 0x7f0703a8;

    public static final int px1513 = 0x7f0703a9;

    public static final int px1514 = 0x7f0703aa;

    public static final int px1515 = 0x7f0703ab;

    public static final int px1516 = 0x7f0703ac;

    public static final int px1517 = 0x7f0703ad;

    public static final int px1518 = 0x7f0703ae;

    public static final int px1519 = 0x7f0703af;

    public static final int px152 = 0x7f0703b0;

    public static final int px1520 = 0x7f0703b1;

    public static final int px1521 = 0x7f0703b2;

    public static final int px1522 = 0x7f0703b3;

    public static final int px1523 = 0x7f0703b4;

    public static final int px1524 = 0x7f0703b5;

    public static final int px1525 = 0x7f0703b6;

    public static final int px1526 = 0x7f0703b7;

    public static final int px1527 = 0x7f0703b8;

    public static final int px1528 = 0x7f0703b9;

    public static final int px1529 = 0x7f0703ba;

    public static final int px153 = 0x7f0703bb;

    public static final int px1530 = 0x7f0703bc;

    public static final int px1531 = 0x7f0703bd;

    public static final int px1532 = 0x7f0703be;

    public static final int px1533 = 0x7f0703bf;

    public static final int px1534 = 0x7f0703c0;

    public static final int px1535 = 0x7f0703c1;

    public static final int px1536 = 0x7f0703c2;

    public static final int px1537 = 0x7f0703c3;

    public static final int px1538 = 0x7f0703c4;

    public static final int px1539 = 0x7f0703c5;

    public static final int px154 = 0x7f0703c6;

    public static final int px1540 = 0x7f0703c7;

    public static final int px1541 = 0x7f0703c8;

    public static final int px1542 = 0x7f0703c9;

    public static final int px1543 = 0x7f0703ca;

    public static final int px1544 = 0x7f0703cb;

    public static final int px1545 = 0x7f0703cc;

    public static final int px1546 = 0x7f0703cd;

    public static final int px1547 = 0x7f0703ce;

    public static final int px1548 = 0x7f0703cf;

    public static final int px1549 = 0x7f0703d0;

    public static final int px155 = 0x7f0703d1;

    public static final int px1550 = 0x7f0703d2;

    public static final int px1551 = 0x7f0703d3;

    public static final int px1552 = 0x7f0703d4;

    public static final int px1553 = 0x7f0703d5;

    public static final int px1554 = 0x7f0703d6;

    public static final int px1555 = 0x7f0703d7;

    public static final int px1556 = 0x7f0703d8;

    public static final int px1557 = 0x7f0703d9;

    public static final int px1558 = 0x7f0703da;

    public static final int px1559 = 0x7f0703db;

    public static final int px156 = 0x7f0703dc;

    public static final int px1560 = 0x7f0703dd;

    public static final int px1561 = 0x7f0703de;

    public static final int px1562 = 0x7f0703df;

    public static final int px1563 = 0x7f0703e0;

    public static final int px1564 = 0x7f0703e1;

    public static final int px1565 = 0x7f0703e2;

    public static final int px1566 = 0x7f0703e3;

    public static final int px1567 = 0x7f0703e4;

    public static final int px1568 = 0x7f0703e5;

    public static final int px1569 = 0x7f0703e6;

    public static final int px157 = 0x7f0703e7;

    public static final int px1570 = 0x7f0703e8;

    public static final int px1571 = 0x7f0703e9;

    public static final int px1572 = 0x7f0703ea;

    public static final int px1573 = 0x7f0703eb;

    public static final int px1574 = 0x7f0703ec;

    public static final int px1575 = 0x7f0703ed;

    public static final int px1576 = 0x7f0703ee;

    public static final int px1577 = 0x7f0703ef;

    public static final int px1578 = 0x7f0703f0;

    public static final int px1579 = 0x7f0703f1;

    public static final int px158 = 0x7f0703f2;

    public static final int px1580 = 0x7f0703f3;

    public static final int px1581 = 0x7f0703f4;

    public static final int px1582 = 0x7f0703f5;

    public static final int px1583 = 0x7f0703f6;

    public static final int px1584 = 0x7f0703f7;

    public static final int px1585 = 0x7f0703f8;

    public static final int px1586 = 0x7f0703f9;

    public static final int px1587 = 0x7f0703fa;

    public static final int px1588 = 0x7f0703fb;

    public static final int px1589 = 0x7f0703fc;

    public static final int px159 = 0x7f0703fd;

    public static final int px1590 = 0x7f0703fe;

    public static final int px1591 = 0x7f0703ff;

    public static final int px1592 = 0x7f070400;

    public static final int px1593 = 0x7f070401;

    public static final int px1594 = 0x7f070402;

    public static final int px1595 = 0x7f070403;

    public static final int px1596 = 0x7f070404;

    public static final int px1597 = 0x7f070405;

    public static final int px1598 = 0x7f070406;

    public static final int px1599 = 0x7f070407;

    /**
     * px16 is 0x7f0701dd + 555 (0x22b) = 0x7f070408. Like px12 and px14, it comes just after the
     * highest child of the previous block, here px1599, and just before its own stem px160.
     */
    public static final int px16 = 0x7f070408;

    public static final int px160 = 0x7f070409;

    public static final int px1600 = 0x7f07040a;

    public static final int px1601 = 0x7f07040b;

    public static final int px1602 = 0x7f07040c;

    public static final int px1603 = 0x7f07040d;

    public static final int px1604 = 0x7f07040e;

    public static final int px1605 = 0x7f07040f;

    public static final int px1606 = 0x7f070410;

    public static final int px1607 = 0x7f070411;

    public static final int px1608 = 0x7f070412;

    public static final int px1609 = 0x7f070413;

    public static final int px161 = 0x7f070414;

    public static final int px1610 = 0x7f070415;

    public static final int px1611 = 0x7f070416;

    public static final int px1612 = 0x7f070417;

    public static final int px1613 = 0x7f070418;

    public static final int px1614 = 0x7f070419;

    public static final int px1615 = 0x7f07041a;

    public static final int px1616 = 0x7f07041b;

    public static final int px1617 = 0x7f07041c;

    public static final int px1618 = 0x7f07041d;

    public static final int px1619 = 0x7f07041e;

    public static final int px162 = 0x7f07041f;

    public static final int px1620 = 0x7f070420;

    public static final int px1621 = 0x7f070421;

    public static final int px1622 = 0x7f070422;

    public static final int px1623 = 0x7f070423;

    public static final int px1624 = 0x7f070424;

    public static final int px1625 = 0x7f070425;

    public static final int px1626 = 0x7f070426;

    public static final int px1627 = 0x7f070427;

    public static final int px1628 = 0x7f070428;

    public static final int px1629 = 0x7f070429;

    public static final int px163 = 0x7f07042a;

    public static final int px1630 = 0x7f07042b;

    public static final int px1631 = 0x7f07042c;

    public static final int px1632 = 0x7f07042d;

    public static final int px1633 = 0x7f07042e;

    public static final int px1634 = 0x7f07042f;

    public static final int px1635 = 0x7f070430;

    public static final int px1636 = 0x7f070431;

    public static final int px1637 = 0x7f070432;

    public static final int px1638 = 0x7f070433;

    public static final int px1639 = 0x7f070434;

    public static final int px164 = 0x7f070435;

    public static final int px1640 = 0x7f070436;

    public static final int px1641 = 0x7f070437;

    public static final int px1642 = 0x7f070438;

    public static final int px1643 = 0x7f070439;

    public static final int px1644 = 0x7f07043a;

    public static final int px1645 = 0x7f07043b;

    public static final int px1646 = 0x7f07043c;

    public static final int px1647 = 0x7f07043d;

    public static final int px1648 = 0x7f07043e;

    public static final int px1649 = 0x7f07043f;

    public static final int px165 = 0x7f070440;

    public static final int px1650 = 0x7f070441;

    public static final int px1651 = 0x7f070442;

    public static final int px1652 = 0x7f070443;

    public static final int px1653 = 0x7f070444;

    public static final int px1654 = 0x7f070445;

    public static final int px1655 = 0x7f070446;

    public static final int px1656 = 0x7f070447;

    public static final int px1657 = 0x7f070448;

    public static final int px1658 = 0x7f070449;

    public static final int px1659 = 0x7f07044a;

    public static final int px166 = 0x7f07044b;

    public static final int px1660 = 0x7f07044c;

    public static final int px1661 = 0x7f07044d;

    public static final int px1662 = 0x7f07044e;

    public static final int px1663 = 0x7f07044f;

    public static final int px1664 = 0x7f070450;

    public static final int px1665 = 0x7f070451;

    public static final int px1666 = 0x7f070452;

    public static final int px1667 = 0x7f070453;

    public static final int px1668 = 0x7f070454;

    public static final int px1669 = 0x7f070455;

    public static final int px167 = 0x7f070456;

    public static final int px1670 = 0x7f070457;

    public static final int px1671 = 0x7f070458;

    public static final int px1672 = 0x7f070459;

    public static final int px1673 = 0x7f07045a;

    public static final int px1674 = 0x7f07045b;

    public static final int px1675 = 0x7f07045c;

    public static final int px1676 = 0x7f07045d;

    public static final int px1677 = 0x7f07045e;

    public static final int px1678 = 0x7f07045f;

    public static final int px1679 = 0x7f070460;

    public static final int px168 = 0x7f070461;

    public static final int px1680 = 0x7f070462;

    public static final int px1681 = 0x7f070463;

    public static final int px1682 = 0x7f070464;

    public static final int px1683 = 0x7f070465;

    public static final int px1684 = 0x7f070466;

    public static final int px1685 = 0x7f070467;

    public static final int px1686 = 0x7f070468;

    public static final int px1687 = 0x7f070469;

    public static final int px1688 = 0x7f07046a;

    public static final int px1689 = 0x7f07046b;

    public static final int px169 = 0x7f07046c;

    public static final int px1690 = 0x7f07046d;

    public static final int px1691 = 0x7f07046e;

    public static final int px1692 = 0x7f07046f;

    public static final int px1693 = 0x7f070470;

    public static final int px1694 = 0x7f070471;

    public static final int px1695 = 0x7f070472;

    public static final int px1696 = 0x7f070473;

    public static final int px1697 = 0x7f070474;

    public static final int px1698 = 0x7f070475;

    public static final int px1699 = 0x7f070476;

    /**
     * px17 is 0x7f0701dd + 666 (0x29a) = 0x7f070477. Stem px170 is one above it and stem px171
     * eleven further on, so names with close suffixes can sit far apart in value.
     */
    public static final int px17 = 0x7f070477;

    public static final int px170 = 0x7f070478;

    public static final int px1700 = 0x7f070479;

    public static final int px1701 = 0x7f07047a;

    public static final int px1702 = 0x7f07047b;

    public static final int px1703 = 0x7f07047c;

    public static final int px1704 = 0x7f07047d;

    public static final int px1705 = 0x7f07047e;

    public static final int px1706 = 0x7f07047f;

    public static final int px1707 = 0x7f070480;

    public static final int px1708 = 0x7f070481;

    public static final int px1709 = 0x7f070482;

    /**
     * px171 confirms the eleven-step stem spacing inside px17: px170 at 0x7f070478 plus 11 gives
     * 0x7f070483. The ten values between them belong to px1700 to px1709.
     */
    public static final int px171 = 0x7f070483;

    public static final int px1710 = 0x7f070484;

    public static final int px1711 = 0x7f070485;

    public static final int px1712 = 0x7f070486;

    public static final int px1713 = 0x7f070487;

    public static final int px1714 = 0x7f070488;

    public static final int px1715 = 0x7f070489;

    public static final int px1716 = 0x7f07048a;

    public static final int px1717 = 0x7f07048b;

    public static final int px1718 = 0x7f07048c;

    public static final int px1719 = 0x7f07048d;

    public static final int px172 = 0x7f07048e;

    public static final int px1720 = 0x7f07048f;

    public static final int px1721 = 0x7f070490;

    public static final int px1722 = 0x7f070491;

    public static final int px1723 = 0x7f070492;

    public static final int px1724 = 0x7f070493;

    public static final int px1725 = 0x7f070494;

    public static final int px1726 = 0x7f070495;

    public static final int px1727 = 0x7f070496;

    public static final int px1728 = 0x7f070497;

    public static final int px1729 = 0x7f070498;

    public static final int px173 = 0x7f070499;

    public static final int px1730 = 0x7f07049a;

    public static final int px1731 = 0x7f07049b;

    public static final int px1732 = 0x7f07049c;

    public static final int px1733 = 0x7f07049d;

    public static final int px1734 = 0x7f07049e;

    public static final int px1735 = 0x7f07049f;

    public static final int px1736 = 0x7f0704a0;

    public static final int px1737 = 0x7f0704a1;

    public static final int px1738 = 0x7f0704a2;

    public static final int px1739 = 0x7f0704a3;

    public static final int px174 = 0x7f0704a4;

    public static final int px1740 = 0x7f0704a5;

    public static final int px1741 = 0x7f0704a6;

    public static final int px1742 = 0x7f0704a7;

    public static final int px1743 = 0x7f0704a8;

    public static final int px1744 = 0x7f0704a9;

    public static final int px1745 = 0x7f0704aa;

    public static final int px1746 = 0x7f0704ab;

    public static final int px1747 = 0x7f0704ac;

    public static final int px1748 = 0x7f0704ad;

    public static final int px1749 = 0x7f0704ae;

    public static final int px175 = 0x7f0704af;

    public static final int px1750 = 0x7f0704b0;

    public static final int px1751 = 0x7f0704b1;

    public static final int px1752 = 0x7f0704b2;

    public static final int px1753 = 0x7f0704b3;

    public static final int px1754 = 0x7f0704b4;

    public static final int px1755 = 0x7f0704b5;

    public static final int px1756 = 0x7f0704b6;

    public static final int px1757 = 0x7f0704b7;

    public static final int px1758 = 0x7f0704b8;

    public static final int px1759 = 0x7f0704b9;

    public static final int px176 = 0x7f0704ba;

    public static final int px1760 = 0x7f0704bb;

    public static final int px1761 = 0x7f0704bc;

    public static final int px1762 = 0x7f0704bd;

    public static final int px1763 = 0x7f0704be;

    public static final int px1764 = 0x7f0704bf;

    public static final int px1765 = 0x7f0704c0;

    public static final int px1766 = 0x7f0704c1;

    public static final int px1767 = 0x7f0704c2;

    public static final int px1768 = 0x7f0704c3;

    public static final int px1769 = 0x7f0704c4;

    public static final int px177 = 0x7f0704c5;

    public static final int px1770 = 0x7f0704c6;

    public static final int px1771 = 0x7f0704c7;

    public static final int px1772 = 0x7f0704c8;

    public static final int px1773 = 0x7f0704c9;

    public static final int px1774 = 0x7f0704ca;

    public static final int px1775 = 0x7f0704cb;

    public static final int px1776 = 0x7f0704cc;

    public static final int px1777 = 0x7f0704cd;

    public static final int px1778 = 0x7f0704ce;

    public static final int px1779 = 0x7f0704cf;

    public static final int px178 = 0x7f0704d0;

    public static final int px1780 = 0x7f0704d1;

    public static final int px1781 = 0x7f0704d2;

    public static final int px1782 = 0x7f0704d3;

    public static final int px1783 = 0x7f0704d4;

    public static final int px1784 = 0x7f0704d5;

    public static final int px1785 = 0x7f0704d6;

    public static final int px1786 = 0x7f0704d7;

    public static final int px1787 = 0x7f0704d8;

    public static final int px1788 = 0x7f0704d9;

    public static final int px1789 = 0x7f0704da;

    public static final int px179 = 0x7f0704db;

    public static final int px1790 = 0x7f0704dc;

    public static final int px1791 = 0x7f0704dd;

    public static final int px1792 = 0x7f0704de;

    public static final int px1793 = 0x7f0704df;

    public static final int px1794 = 0x7f0704e0;

    public static final int px1795 = 0x7f0704e1;

    public static final int px1796 = 0x7f0704e2;

    public static final int px1797 = 0x7f0704e3;

    public static final int px1798 = 0x7f0704e4;

    public static final int px1799 = 0x7f0704e5;

    /**
     * px18 is 0x7f0701dd + 777 (0x309) = 0x7f0704e6. The numbers 18, 180 and 1800 again take three
     * adjacent values, 0x7f0704e6 to 0x7f0704e8.
     */
    public static final int px18 = 0x7f0704e6;

    public static final int px180 = 0x7f0704e7;

    public static final int px1800 = 0x7f0704e8;

    public static final int px1801 = 0x7f0704e9;

    public static final int px1802 = 0x7f0704ea;

    public static final int px1803 = 0x7f0704eb;

    public static final int px1804 = 0x7f0704ec;

    public static final int px1805 = 0x7f0704ed;

    public static final int px1806 = 0x7f0704ee;

    public static final int px1807 = 0x7f0704ef;

    public static final int px1808 = 0x7f0704f0;

    public static final int px1809 = 0x7f0704f1;

    public static final int px181 = 0x7f0704f2;

    public static final int px1810 = 0x7f0704f3;

    public static final int px1811 = 0x7f0704f4;

    public static final int px1812 = 0x7f0704f5;

    public static final int px1813 = 0x7f0704f6;

    public static final int px1814 = 0x7f0704f7;

    public static final int px1815 = 0x7f0704f8;

    public static final int px1816 = 0x7f0704f9;

    public static final int px1817 = 0x7f0704fa;

    public static final int px1818 = 0x7f0704fb;

    public static final int px1819 = 0x7f0704fc;

    public static final int px182 = 0x7f0704fd;

    public static final int px1820 = 0x7f0704fe;

    public static final int px1821 = 0x7f0704ff;

    public static final int px1822 = 0x7f070500;

    public static final int px1823 = 0x7f070501;

    public static final int px1824 = 0x7f070502;

    public static final int px1825 = 0x7f070503;

    public static final int px1826 = 0x7f070504;

    public static final int px1827 = 0x7f070505;

    public static final int px1828 = 0x7f070506;

    public static final int px1829 = 0x7f070507;

    public static final int px183 = 0x7f070508;

    public static final int px1830 = 0x7f070509;

    public static final int px1831 = 0x7f07050a;

    public static final int px1832 = 0x7f07050b;

    public static final int px1833 = 0x7f07050c;

    public static final int px1834 = 0x7f07050d;

    public static final int px1835 = 0x7f07050e;

    public static final int px1836 = 0x7f07050f;

    public static final int px1837 = 0x7f070510;

    public static final int px1838 = 0x7f070511;

    public static final int px1839 = 0x7f070512;

    public static final int px184 = 0x7f070513;

    public static final int px1840 = 0x7f070514;

    public static final int px1841 = 0x7f070515;

    public static final int px1842 = 0x7f070516;

    public static final int px1843 = 0x7f070517;

    public static final int px1844 = 0x7f070518;

    public static final int px1845 = 0x7f070519;

    public static final int px1846 = 0x7f07051a;

    public static final int px1847 = 0x7f07051b;

    public static final int px1848 = 0x7f07051c;

    public static final int px1849 = 0x7f07051d;

    public static final int px185 = 0x7f07051e;

    public static final int px1850 = 0x7f07051f;

    public static final int px1851 = 0x7f070520;

    public static final int px1852 = 0x7f070521;

    public static final int px1853 = 0x7f070522;

    public static final int px1854 = 0x7f070523;

    public static final int px1855 = 0x7f070524;

    public static final int px1856 = 0x7f070525;

    public static final int px1857 = 0x7f070526;

    public static final int px1858 = 0x7f070527;

    public static final int px1859 = 0x7f070528;

    public static final int px186 = 0x7f070529;

    public static final int px1860 = 0x7f07052a;

    public static final int px1861 = 0x7f07052b;

    public static final int px1862 = 0x7f07052c;

    public static final int px1863 = 0x7f07052d;

    public static final int px1864 = 0x7f07052e;

    public static final int px1865 = 0x7f07052f;

    public static final int px1866 = 0x7f070530;

    public static final int px1867 = 0x7f070531;

    public static final int px1868 = 0x7f070532;

    public static final int px1869 = 0x7f070533;

    public static final int px187 = 0x7f070534;

    public static final int px1870 = 0x7f070535;

    public static final int px1871 = 0x7f070536;

    public static final int px1872 = 0x7f070537;

    public static final int px1873 = 0x7f070538;

    public static final int px1874 = 0x7f070539;

    public static final int px1875 = 0x7f07053a;

    public static final int px1876 = 0x7f07053b;

    public static final int px1877 = 0x7f07053c;

    public static final int px1878 = 0x7f07053d;

    public static final int px1879 = 0x7f07053e;

    public static final int px188 = 0x7f07053f;

    public static final int px1880 = 0x7f070540;

    public static final int px1881 = 0x7f070541;

    public static final int px1882 = 0x7f070542;

    public static final int px1883 = 0x7f070543;

    public static final int px1884 = 0x7f070544;

    public static final int px1885 = 0x7f070545;

    public static final int px1886 = 0x7f070546;

    public static final int px1887 = 0x7f070547;

    public static final int px1888 = 0x7f070548;

    public static final int px1889 = 0x7f070549;

    public static final int px189 = 0x7f07054a;

    public static final int px1890 = 0x7f07054b;

    public static final int px1891 = 0x7f07054c;

    public static final int px1892 = 0x7f07054d;

    public static final int px1893 = 0x7f07054e;

    public static final int px1894 = 0x7f07054f;

    public static final int px1895 = 0x7f070550;

    public static final int px1896 = 0x7f070551;

    public static final int px1897 = 0x7f070552;

    public static final int px1898 = 0x7f070553;

    public static final int px1899 = 0x7f070554;

    /**
     * px19 is 0x7f0701dd + 888 (0x378) = 0x7f070555, the start of the last px1D block. Its stems
     * px190 to px199 follow at eleven-step spacing, starting from px190 at 0x7f070556.
     */
    public static final int px19 = 0x7f070555;

    public static final int px190 = 0x7f070556;

    public static final int px1900 = 0x7f070557;

    public static final int px1901 = 0x7f070558;

    public static final int px1902 = 0x7f070559;

    public static final int px1903 = 0x7f07055a;

    public static final int px1904 = 0x7f07055b;

    public static final int px1905 = 0x7f07055c;

    public static final int px1906 = 0x7f07055d;

    public static final int px1907 = 0x7f07055e;

    public static final int px1908 = 0x7f07055f;

    public static final int px1909 = 0x7f070560;

    public static final int px191 = 0x7f070561;

    public static final int px1910 = 0x7f070562;

    public static final int px1911 = 0x7f070563;

    public static final int px1912 = 0x7f070564;

    public static final int px1913 = 0x7f070565;

    public static final int px1914 = 0x7f070566;

    public static final int px1915 = 0x7f070567;

    public static final int px1916 = 0x7f070568;

    public static final int px1917 = 0x7f070569;

    public static final int px1918 = 0x7f07056a;

    public static final int px1919 = 0x7f07056b;

    public static final int px192 = 0x7f07056c;

    /**
     * As a worked lookup, stem px192 is px19 + 1 + 2 × 11 = 0x7f070555 + 23 = 0x7f07056c. So
     * px1920, its first child, is 0x7f07056d.
     */
    public static final int px1920 = 0x7f07056d;

    public static final int px1921 = 0x7f07056e;

    public static final int px1922 = 0x7f07056f;

    public static final int px1923 = 0x7f070570;

    public static final int px1924 = 0x7f070571;

    public static final int px1925 = 0x7f070572;

    public static final int px1926 = 0x7f070573;

    public static final int px1927 = 0x7f070574;

    public static final int px1928 = 0x7f070575;

    public static final int px1929 = 0x7f070576;

    public static final int px193 = 0x7f070577;

    public static final int px1930 = 0x7f070578;

    public static final int px1931 = 0x7f070579;

    public static final int px1932 = 0x7f07057a;

    public static final int px1933 = 0x7f07057b;

    public static final int px1934 = 0x7f07057c;

    public static final int px1935 = 0x7f07057d;

    public static final int px1936 = 0x7f07057e;

    public static final int px1937 = 0x7f07057f;

    public static final int px1938 = 0x7f070580;

    public static final int px1939 = 0x7f070581;

    public static final int px194 = 0x7f070582;

    public static final int px1940 = 0x7f070583;

    public static final int px1941 = 0x7f070584;

    public static final int px1942 = 0x7f070585;

    public static final int px1943 = 0x7f070586;

    public static final int px1944 = 0x7f070587;

    public static final int px1945 = 0x7f070588;

    public static final int px1946 = 0x7f070589;

    public static final int px1947 = 0x7f07058a;

    public static final int px1948 = 0x7f07058b;

    public static final int px1949 = 0x7f07058c;

    public static final int px195 = 0x7f07058d;

    public static final int px1950 = 0x7f07058e;

    public static final int px1951 = 0x7f07058f;

    public static final int px1952 = 0x7f070590;

    public static final int px1953 = 0x7f070591;

    public static final int px1954 = 0x7f070592;

    public static final int px1955 = 0x7f070593;

    public static final int px1956 = 0x7f070594;

    public static final int px1957 = 0x7f070595;

    public static final int px1958 = 0x7f070596;

    public static final int px1959 = 0x7f070597;

    public static final int px196 = 0x7f070598;

    public static final int px1960 = 0x7f070599;

    public static final int px1961 = 0x7f07059a;

    public static final int px1962 = 0x7f07059b;

    public static final int px1963 = 0x7f07059c;

    public static final int px1964 = 0x7f07059d;

    public static final int px1965 = 0x7f07059e;

    public static final int px1966 = 0x7f07059f;

    public static final int px1967 = 0x7f0705a0;

    public static final int px1968 = 0x7f0705a1;

    public static final int px1969 = 0x7f0705a2;

    public static final int px197 = 0x7f0705a3;

    public static final int px1970 = 0x7f0705a4;

    public static final int px1971 = 0x7f0705a5;

    public static final int px1972 = 0x7f0705a6;

    public static final int px1973 = 0x7f0705a7;

    public static final int px1974 = 0x7f0705a8;

    public static final int px1975 = 0x7f0705a9;

    public static final int px1976 = 0x7f0705aa;

    public static final int px1977 = 0x7f0705ab;

    public static final int px1978 = 0x7f0705ac;

    public static final int px1979 = 0x7f0705ad;

    public static final int px198 = 0x7f0705ae;

    public static final int px1980 = 0x7f0705af;

    public static final int px1981 = 0x7f0705b0;

    public static final int px1982 = 0x7f0705b1;

    public static final int px1983 = 0x7f0705b2;

    public static final int px1984 = 0x7f0705b3;

    public static final int px1985 = 0x7f0705b4;

    public static final int px1986 = 0x7f0705b5;

    public static final int px1987 = 0x7f0705b6;

    public static final int px1988 = 0x7f0705b7;

    public static final int px1989 = 0x7f0705b8;

    public static final int px199 = 0x7f0705b9;

    public static final int px1990 = 0x7f0705ba;

    public static final int px1991 = 0x7f0705bb;

    public static final int px1992 = 0x7f0705bc;

    public static final int px1993 = 0x7f0705bd;

    public static final int px1994 = 0x7f0705be;

    public static final int px1995 = 0x7f0705bf;

    public static final int px1996 = 0x7f0705c0;

    public static final int px1997 = 0x7f0705c1;

    public static final int px1998 = 0x7f0705c2;

    /**
     * px1999 closes the names that begin "px1". Stem px199 is px19 + 1 + 9 × 11 = px19 + 100, and
     * px1999 is ten children later, so px19 + 110 = 0x7f070555 + 0x6e = 0x7f0705c3. Every line
     * from px1 up to here shares the prefix "px1", which is why px2 comes next.
     */
    public static final int px1999 = 0x7f0705c3;

    /**
     * px2 starts the names beginning "px2" and precedes px20 for the same prefix reason that put
     * px1 before px10. This group is shaped differently from the px1 group, because px2000 is the
     * only four-digit name starting with 2.
     */
    public static final int px2 = 0x7f0705c5;

    /**
     * px20 heads a block of twelve lines: px20, px200, px2000, then px201 to px209. It has one
     * more line than px21 to px29 because px200 has the single child px2000, while px201 to px209
     * have none. So px21 lands at 0x7f0705c6 + 12 = 0x7f0705d2.
     */
    public static final int px20 = 0x7f0705c6;

    public static final int px200 = 0x7f0705c7;

    /**
     * px2000 has the largest suffix in the class, yet its value sits early in the range, right
     * after px200, because placement follows text order. Comparing "px2000" with "px201", '0'
     * sorts before '1' at the fifth character, so px201 follows at 0x7f0705c9.
     */
    public static final int px2000 = 0x7f0705c8;

    public static final int px201 = 0x7f0705c9;

    public static final int px202 = 0x7f0705ca;

    public static final int px203 = 0x7f0705cb;

    public static final int px204 = 0x7f0705cc;

    public static final int px205 = 0x7f0705cd;

    public static final int px206 = 0x7f0705ce;

    public static final int px207 = 0x7f0705cf;

    public static final int px208 = 0x7f0705d0;

    public static final int px209 = 0x7f0705d1;

    /**
     * From px21 on, each two-digit name px2D is followed only by its ten stems px2D0 to px2D9. The
     * px2D names are therefore eleven apart: px2D = 0x7f0705d2 + 11 × (D − 1) for D from 1 to 9.
     */
    public static final int px21 = 0x7f0705d2;

    public static final int px210 = 0x7f0705d3;

    public static final int px211 = 0x7f0705d4;

    public static final int px212 = 0x7f0705d5;

    public static final int px213 = 0x7f0705d6;

    public static final int px214 = 0x7f0705d7;

    public static final int px215 = 0x7f0705d8;

    public static final int px216 = 0x7f0705d9;

    public static final int px217 = 0x7f0705da;

    public static final int px218 = 0x7f0705db;

    public static final int px219 = 0x7f0705dc;

    /**
     * px22 checks that spacing: 0x7f0705d2 + 11 = 0x7f0705dd, with px220 to px229 filling the ten
     * values after it.
     */
    public static final int px22 = 0x7f0705dd;

    public static final int px220 = 0x7f0705de;

    public static final int px221 = 0x7f0705df;

    public static final int px222 = 0x7f0705e0;

    public static final int px223 = 0x7f0705e1;

    public static final int px224 = 0x7f0705e2;

    public static final int px225 = 0x7f0705e3;

    public static final int px226 = 0x7f0705e4;

    public static final int px227 = 0x7f0705e5;

    public static final int px228 = 0x7f0705e6;

    public static final int px229 = 0x7f0705e7;

    public static final int px23 = 0x7f0705e8;

    public static final int px230 = 0x7f0705e9;

    public static final int px231 = 0x7f0705ea;

    public static final int px232 = 0x7f0705eb;

    public static final int px233 = 0x7f0705ec;

    public static final int px234 = 0x7f0705ed;

    public static final int px235 = 0x7f0705ee;

    public static final int px236 = 0x7f0705ef;

    public static final int px237 = 0x7f0705f0;

    public static final int px238 = 0x7f0705f1;

    public static final int px239 = 0x7f0705f2;

    public static final int px24 = 0x7f0705f3;

    public static final int px240 = 0x7f0705f4;

    public static final int px241 = 0x7f0705f5;

    public static final int px242 = 0x7f0705f6;

    public static final int px243 = 0x7f0705f7;

    public static final int px244 = 0x7f0705f8;

    public static final int px245 = 0x7f0705f9;

    public static final int px246 = 0x7f0705fa;

    public static final int px247 = 0x7f0705fb;

    public static final int px248 = 0x7f0705fc;

    public static final int px249 = 0x7f0705fd;

    public static final int px25 = 0x7f0705fe;

    public static final int px250 = 0x7f0705ff;

    public static final int px251 = 0x7f070600;

    public static final int px252 = 0x7f070601;

    public static final int px253 = 0x7f070602;

    public static final int px254 = 0x7f070603;

    public static final int px255 = 0x7f070604;

    /**
     * As a worked lookup, px25 is 0x7f0705d2 + 4 × 11 = 0x7f0705fe. px256 is six stems after
     * px250, which is one after px25, so px25 + 1 + 6 = 0x7f070605.
     */
    public static final int px256 = 0x7f070605;

    public static final int px257 = 0x7f070606;

    public static final int px258 = 0x7f070607;

    public static final int px259 = 0x7f070608;

    public static final int px26 = 0x7f070609;

    public static final int px260 = 0x7f07060a;

    public static final int px261 = 0x7f07060b;

    public static final int px262 = 0x7f07060c;

    public static final int px263 = 0x7f07060d;

    public static final int px264 = 0x7f07060e;

    public static final int px265 = 0x7f07060f;

    public static final int px266 = 0x7f070610;

    public static final int px267 = 0x7f070611;

    public static final int px268 = 0x7f070612;

    public static final int px269 = 0x7f070613;

    public static final int px27 = 0x7f070614;

    public static final int px270 = 0x7f070615;

    public static final int px271 = 0x7f070616;

    public static final int px272 = 0x7f070617;

    public static final int px273 = 0x7f070618;

    public static final int px274 = 0x7f070619;

    public static final int px275 = 0x7f07061a;

    public static final int px276 = 0x7f07061b;

    public static final int px277 = 0x7f07061c;

    public static final int px278 = 0x7f07061d;

    public static final int px279 = 0x7f07061e;

    public static final int px28 = 0x7f07061f;

    public static final int px280 = 0x7f070620;

    public static final int px281 = 0x7f070621;

    public static final int px282 = 0x7f070622;

    public static final int px283 = 0x7f070623;

    public static final int px284 = 0x7f070624;

    public static final int px285 = 0x7f070625;

    public static final int px286 = 0x7f070626;

    public static final int px287 = 0x7f070627;

    public static final int px288 = 0x7f070628;

    public static final int px289 = 0x7f070629;

    public static final int px29 = 0x7f07062a;

    public static final int px290 = 0x7f07062b;

    public static final int px291 = 0x7f07062c;

    public static final int px292 = 0x7f07062d;

    public static final int px293 = 0x7f07062e;

    public static final int px294 = 0x7f07062f;

    public static final int px295 = 0x7f070630;

    public static final int px296 = 0x7f070631;

    public static final int px297 = 0x7f070632;

    public static final int px298 = 0x7f070633;

    /**
     * px299 is the last name with the prefix "px2". px29 is 0x7f0705d2 + 88 = 0x7f07062a, and
     * px299 is px29 + 10 = 0x7f070634.
     */
    public static final int px299 = 0x7f070634;

    /**
     * px3 follows px299 and starts a group with no four-digit names: px3, then px30 to px39, each
     * followed by its ten three-digit stems. That makes 1 + 10 × 11 = 111 lines, matching px4 −
     * px3 = 0x7f0706a4 − 0x7f070635 = 0x6f.
     */
    public static final int px3 = 0x7f070635;

    public static final int px30 = 0x7f070636;

    public static final int px300 = 0x7f070637;

    public static final int px301 = 0x7f070638;

    public static final int px302 = 0x7f070639;

    public static final int px303 = 0x7f07063a;

    public static final int px304 = 0x7f07063b;

    public static final int px305 = 0x7f07063c;

    public static final int px306 = 0x7f07063d;

    public static final int px307 = 0x7f07063e;

    public static final int px308 = 0x7f07063f;

    public static final int px309 = 0x7f070640;

    public static final int px31 = 0x7f070641;

    public static final int px310 = 0x7f070642;

    public static final int px311 = 0x7f070643;

    public static final int px312 = 0x7f070644;

    public static final int px313 = 0x7f070645;

    public static final int px314 = 0x7f070646;

    public static final int px315 = 0x7f070647;

    public static final int px316 = 0x7f070648;

    public static final int px317 = 0x7f070649;

    public static final int px318 = 0x7f07064a;

    public static final int px319 = 0x7f07064b;

    public static final int px32 = 0x7f07064c;

    public static final int px320 = 0x7f07064d;

    public static final int px321 = 0x7f07064e;

    public static final int px322 = 0x7f07064f;

    public static final int px323 = 0x7f070650;

    public static final int px324 = 0x7f070651;

    public static final int px325 = 0x7f070652;

    public static final int px326 = 0x7f070653;

    public static final int px327 = 0x7f070654;

    public static final int px328 = 0x7f070655;

    public static final int px329 = 0x7f070656;

    public static final int px33 = 0x7f070657;

    public static final int px330 = 0x7f070658;

    public static final int px331 = 0x7f070659;

    public static final int px332 = 0x7f07065a;

    public static final int px333 = 0x7f07065b;

    public static final int px334 = 0x7f07065c;

    public static final int px335 = 0x7f07065d;

    public static final int px336 = 0x7f07065e;

    public static final int px337 = 0x7f07065f;

    public static final int px338 = 0x7f070660;

    public static final int px339 = 0x7f070661;

    public static final int px34 = 0x7f070662;

    public static final int px340 = 0x7f070663;

    public static final int px341 = 0x7f070664;

    public static final int px342 = 0x7f070665;

    public static final int px343 = 0x7f070666;

    public static final int px344 = 0x7f070667;

    public static final int px345 = 0x7f070668;

    public static final int px346 = 0x7f070669;

    public static final int px347 = 0x7f07066a;

    public static final int px348 = 0x7f07066b;

    public static final int px349 = 0x7f07066c;

    public static final int px35 = 0x7f07066d;

    public static final int px350 = 0x7f07066e;

    public static final int px351 = 0x7f07066f;

    public static final int px352 = 0x7f070670;

    public static final int px353 = 0x7f070671;

    public static final int px354 = 0x7f070672;

    public static final int px355 = 0x7f070673;

    public static final int px356 = 0x7f070674;

    public static final int px357 = 0x7f070675;

    public static final int px358 = 0x7f070676;

    public static final int px359 = 0x7f070677;

    /**
     * As a worked lookup, px36 is px3 + 1 + 6 × 11 = 0x7f070635 + 67 = 0x7f070678. px360 follows
     * at 0x7f070679.
     */
    public static final int px36 = 0x7f070678;

    public static final int px360 = 0x7f070679;

    public static final int px361 = 0x7f07067a;

    public static final int px362 = 0x7f07067b;

    public static final int px363 = 0x7f07067c;

    public static final int px364 = 0x7f07067d;

    public static final int px365 = 0x7f07067e;

    public static final int px366 = 0x7f07067f;

    public static final int px367 = 0x7f070680;

    public static final int px368 = 0x7f070681;

    public static final int px369 = 0x7f070682;

    public static final int px37 = 0x7f070683;

    public static final int px370 = 0x7f070684;

    public static final int px371 = 0x7f070685;

    public static final int px372 = 0x7f070686;

    public static final int px373 = 0x7f070687;

    public static final int px374 = 0x7f070688;

    public static final int px375 = 0x7f070689;

    public static final int px376 = 0x7f07068a;

    public static final int px377 = 0x7f07068b;

    public static final int px378 = 0x7f07068c;

    public static final int px379 = 0x7f07068d;

    public static final int px38 = 0x7f07068e;

    public static final int px380 = 0x7f07068f;

    public static final int px381 = 0x7f070690;

    public static final int px382 = 0x7f070691;

    public static final int px383 = 0x7f070692;

    public static final int px384 = 0x7f070693;

    public static final int px385 = 0x7f070694;

    public static final int px386 = 0x7f070695;

    public static final int px387 = 0x7f070696;

    public static final int px388 = 0x7f070697;

    public static final int px389 = 0x7f070698;

    public static final int px39 = 0x7f070699;

    public static final int px390 = 0x7f07069a;

    public static final int px391 = 0x7f07069b;

    public static final int px392 = 0x7f07069c;

    public static final int px393 = 0x7f07069d;

    public static final int px394 = 0x7f07069e;

    public static final int px395 = 0x7f07069f;

    public static final int px396 = 0x7f0706a0;

    public static final int px397 = 0x7f0706a1;

    public static final int px398 = 0x7f0706a2;

    public static final int px399 = 0x7f0706a3;

    /**
     * px4 is px3 + 111. The groups px3 to px9 all have this shape, so pxD = 0x7f070635 + 111 × (D
     * − 3) for D from 3 to 9. For D = 9 that gives 0x7f070635 + 666 = 0x7f0708cf, the value
     * declared for px9.
     */
    public static final int px4 = 0x7f0706a4;

    public static final int px40 = 0x7f0706a5;

    public static final int px400 = 0x7f0706a6;

    public static final int px401 = 0x7f0706a7;

    public static final int px402 = 0x7f0706a8;

    public static final int px403 = 0x7f0706a9;

    public static final int px404 = 0x7f0706aa;

    public static final int px405 = 0x7f0706ab;

    public static final int px406 = 0x7f0706ac;

    public static final int px407 = 0x7f0706ad;

    public static final int px408 = 0x7f0706ae;

    public static final int px409 = 0x7f0706af;

    public static final int px41 = 0x7f0706b0;

    public static final int px410 = 0x7f0706b1;

    public static final int px411 = 0x7f0706b2;

    public static final int px412 = 0x7f0706b3;

    public static final int px413 = 0x7f0706b4;

    public static final int px414 = 0x7f0706b5;

    public static final int px415 = 0x7f0706b6;

    public static final int px416 = 0x7f0706b7;

    public static final int px417 = 0x7f0706b8;

    public static final int px418 = 0x7f0706b9;

    public static final int px419 = 0x7f0706ba;

    public static final int px42 = 0x7f0706bb;

    public static final int px420 = 0x7f0706bc;

    public static final int px421 = 0x7f0706bd;

    public static final int px422 = 0x7f0706be;

    public static final int px423 = 0x7f0706bf;

    public static final int px424 = 0x7f0706c0;

    public static final int px425 = 0x7f0706c1;

    public static final int px426 = 0x7f0706c2;

    public static final int px427 = 0x7f0706c3;

    public static final int px428 = 0x7f0706c4;

    public static final int px429 = 0x7f0706c5;

    public static final int px43 = 0x7f0706c6;

    public static final int px430 = 0x7f0706c7;

    public static final int px431 = 0x7f0706c8;

    public static final int px432 = 0x7f0706c9;

    public static final int px433 = 0x7f0706ca;

    public static final int px434 = 0x7f0706cb;

    public static final int px435 = 0x7f0706cc;

    public static final int px436 = 0x7f0706cd;

    public static final int px437 = 0x7f0706ce;

    public static final int px438 = 0x7f0706cf;

    public static final int px439 = 0x7f0706d0;

    public static final int px44 = 0x7f0706d1;

    public static final int px440 = 0x7f0706d2;

    public static final int px441 = 0x7f0706d3;

    public static final int px442 = 0x7f0706d4;

    public static final int px443 = 0x7f0706d5;

    public static final int px444 = 0x7f0706d6;

    public static final int px445 = 0x7f0706d7;

    public static final int px446 = 0x7f0706d8;

    public static final int px447 = 0x7f0706d9;

    public static final int px448 = 0x7f0706da;

    public static final int px449 = 0x7f0706db;

    public static final int px45 = 0x7f0706dc;

    public static final int px450 = 0x7f0706dd;

    public static final int px451 = 0x7f0706de;

    public static final int px452 = 0x7f0706df;

    public static final int px453 = 0x7f0706e0;

    public static final int px454 = 0x7f0706e1;

    public static final int px455 = 0x7f0706e2;

    public static final int px456 = 0x7f0706e3;

    public static final int px457 = 0x7f0706e4;

    public static final int px458 = 0x7f0706e5;

    public static final int px459 = 0x7f0706e6;

    public static final int px46 = 0x7f0706e7;

    public static final int px460 = 0x7f0706e8;

    public static final int px461 = 0x7f0706e9;

    public static final int px462 = 0x7f0706ea;

    public static final int px463 = 0x7f0706eb;

    public static final int px464 = 0x7f0706ec;

    public static final int px465 = 0x7f0706ed;

    public static final int px466 = 0x7f0706ee;

    public static final int px467 = 0x7f0706ef;

    public static final int px468 = 0x7f0706f0;

    public static final int px469 = 0x7f0706f1;

    public static final int px47 = 0x7f0706f2;

    public static final int px470 = 0x7f0706f3;

    public static final int px471 = 0x7f0706f4;

    public static final int px472 = 0x7f0706f5;

    public static final int px473 = 0x7f0706f6;

    public static final int px474 = 0x7f0706f7;

    public static final int px475 = 0x7f0706f8;

    public static final int px476 = 0x7f0706f9;

    public static final int px477 = 0x7f0706fa;

    public static final int px478 = 0x7f0706fb;

    public static final int px479 = 0x7f0706fc;

    public static final int px48 = 0x7f0706fd;

    /**
     * px480 is the first stem after px48. px48 is 0x7f0706a4 + 1 + 8 × 11 = 0x7f0706fd, so px480
     * is 0x7f0706fe and px489 is 0x7f070707, just before px49.
     */
    public static final int px480 = 0x7f0706fe;

    public static final int px481 = 0x7f0706ff;

    public static final int px482 = 0x7f070700;

    public static final int px483 = 0x7f070701;

    public static final int px484 = 0x7f070702;

    public static final int px485 = 0x7f070703;

    public static final int px486 = 0x7f070704;

    public static final int px487 = 0x7f070705;

    public static final int px488 = 0x7f070706;

    public static final int px489 = 0x7f070707;

    public static final int px49 = 0x7f070708;

    public static final int px490 = 0x7f070709;

    public static final int px491 = 0x7f07070a;

    public static final int px492 = 0x7f07070b;

    public static final int px493 = 0x7f07070c;

    public static final int px494 = 0x7f07070d;

    public static final int px495 = 0x7f07070e;

    public static final int px496 = 0x7f07070f;

    public static final int px497 = 0x7f070710;

    public static final int px498 = 0x7f070711;

    public static final int px499 = 0x7f070712;

    /**
     * px5 is 0x7f070635 + 222 (0xde) = 0x7f070713. Textual order puts it after px499, so px5's
     * value exceeds px499's even though 5 is the smaller suffix.
     */
    public static final int px5 = 0x7f070713;

    /**
     * px50 sits right after px5 and right before its first stem px500, the same head-of-group
     * pattern seen elsewhere. So 5, 50 and 500 hold the three consecutive values 0x7f070713,
     * 0x7f070714 and 0x7f070715.
     */
    public static final int px50 = 0x7f070714;

    public static final int px500 = 0x7f070715;

    public static final int px501 = 0x7f070716;

    public static final int px502 = 0x7f070717;

    public static final int px503 = 0x7f070718;

    public static final int px504 = 0x7f070719;

    public static final int px505 = 0x7f07071a;

    public static final int px506 = 0x7f07071b;

    public static final int px507 = 0x7f07071c;

    public static final int px508 = 0x7f07071d;

    public static final int px509 = 0x7f07071e;

    public static final int px51 = 0x7f07071f;

    public static final int px510 = 0x7f070720;

    public static final int px511 = 0x7f070721;

    public static final int px512 = 0x7f070722;

    public static final int px513 = 0x7f070723;

    public static final int px514 = 0x7f070724;

    public static final int px515 = 0x7f070725;

    public static final int px516 = 0x7f070726;

    public static final int px517 = 0x7f070727;

    public static final int px518 = 0x7f070728;

    public static final int px519 = 0x7f070729;

    public static final int px52 = 0x7f07072a;

    public static final int px520 = 0x7f07072b;

    public static final int px521 = 0x7f07072c;

    public static final int px522 = 0x7f07072d;

    public static final int px523 = 0x7f07072e;

    public static final int px524 = 0x7f07072f;

    public static final int px525 = 0x7f070730;

    public static final int px526 = 0x7f070731;

    public static final int px527 = 0x7f070732;

    public static final int px528 = 0x7f070733;

    public static final int px529 = 0x7f070734;

    public static final int px53 = 0x7f070735;

    public static final int px530 = 0x7f070736;

    public static final int px531 = 0x7f070737;

    public static final int px532 = 0x7f070738;

    public static final int px533 = 0x7f070739;

    public static final int px534 = 0x7f07073a;

    public static final int px535 = 0x7f07073b;

    public static final int px536 = 0x7f07073c;

    public static final int px537 = 0x7f07073d;

    public static final int px538 = 0x7f07073e;

    public static final int px539 = 0x7f07073f;

    public static final int px54 = 0x7f070740;

    public static final int px540 = 0x7f070741;

    public static final int px541 = 0x7f070742;

    public static final int px542 = 0x7f070743;

    public static final int px543 = 0x7f070744;

    public static final int px544 = 0x7f070745;

    public static final int px545 = 0x7f070746;

    public static final int px546 = 0x7f070747;

    public static final int px547 = 0x7f070748;

    public static final int px548 = 0x7f070749;

    public static final int px549 = 0x7f07074a;

    /**
     * As a worked lookup, px55 is px5 + 1 + 5 × 11 = 0x7f070713 + 56 = 0x7f07074b. The fifty-five
     * values between are taken by px50 to px549 in text order.
     */
    public static final int px55 = 0x7f07074b;

    public static final int px550 = 0x7f07074c;

    public static final int px551 = 0x7f07074d;

    public static final int px552 = 0x7f07074e;

    public static final int px553 = 0x7f07074f;

    public static final int px554 = 0x7f070750;

    public static final int px555 = 0x7f070751;

    public static final int px556 = 0x7f070752;

    public static final int px557 = 0x7f070753;

    public static final int px558 = 0x7f070754;

    public static final int px559 = 0x7f070755;

    public static final int px56 = 0x7f070756;

    public static final int px560 = 0x7f070757;

    public static final int px561 = 0x7f070758;

    public static final int px562 = 0x7f070759;

    public static final int px563 = 0x7f07075a;

    public static final int px564 = 0x7f07075b;

    public static final int px565 = 0x7f07075c;

    public static final int px566 = 0x7f07075d;

    public static final int px567 = 0x7f07075e;

    public static final int px568 = 0x7f07075f;

    public static final int px569 = 0x7f070760;

    public static final int px57 = 0x7f070761;

    public static final int px570 = 0x7f070762;

    public static final int px571 = 0x7f070763;

    public static final int px572 = 0x7f070764;

    public static final int px573 = 0x7f070765;

    public static final int px574 = 0x7f070766;

    public static final int px575 = 0x7f070767;

    public static final int px576 = 0x7f070768;

    public static final int px577 = 0x7f070769;

    public static final int px578 = 0x7f07076a;

    public static final int px579 = 0x7f07076b;

    public static final int px58 = 0x7f07076c;

    public static final int px580 = 0x7f07076d;

    public static final int px581 = 0x7f07076e;

    public static final int px582 = 0x7f07076f;

    public static final int px583 = 0x7f070770;

    public static final int px584 = 0x7f070771;

    public static final int px585 = 0x7f070772;

    public static final int px586 = 0x7f070773;

    public static final int px587 = 0x7f070774;

    public static final int px588 = 0x7f070775;

    public static final int px589 = 0x7f070776;

    public static final int px59 = 0x7f070777;

    public static final int px590 = 0x7f070778;

    public static final int px591 = 0x7f070779;

    public static final int px592 = 0x7f07077a;

    public static final int px593 = 0x7f07077b;

    public static final int px594 = 0x7f07077c;

    public static final int px595 = 0x7f07077d;

    public static final int px596 = 0x7f07077e;

    public static final int px597 = 0x7f07077f;

    public static final int px598 = 0x7f070780;

    public static final int px599 = 0x7f070781;

    /**
     * px6 is 0x7f070635 + 333 (0x14d) = 0x7f070782. It sits directly after px599, whose value is
     * one lower.
     */
    public static final int px6 = 0x7f070782;

    public static final int px60 = 0x7f070783;

    public static final int px600 = 0x7f070784;

    public static final int px601 = 0x7f070785;

    public static final int px602 = 0x7f070786;

    public static final int px603 = 0x7f070787;

    public static final int px604 = 0x7f070788;

    public static final int px605 = 0x7f070789;

    public static final int px606 = 0x7f07078a;

    public static final int px607 = 0x7f07078b;

    public static final int px608 = 0x7f07078c;

    public static final int px609 = 0x7f07078d;

    public static final int px61 = 0x7f07078e;

    public static final int px610 = 0x7f07078f;

    public static final int px611 = 0x7f070790;

    public static final int px612 = 0x7f070791;

    public static final int px613 = 0x7f070792;

    public static final int px614 = 0x7f070793;

    public static final int px615 = 0x7f070794;

    public static final int px616 = 0x7f070795;

    public static final int px617 = 0x7f070796;

    public static final int px618 = 0x7f070797;

    public static final int px619 = 0x7f070798;

    public static final int px62 = 0x7f070799;

    public static final int px620 = 0x7f07079a;

    public static final int px621 = 0x7f07079b;

    public static final int px622 = 0x7f07079c;

    public static final int px623 = 0x7f07079d;

    public static final int px624 = 0x7f07079e;

    public static final int px625 = 0x7f07079f;

    public static final int px626 = 0x7f0707a0;

    public static final int px627 = 0x7f0707a1;

    public static final int px628 = 0x7f0707a2;

    public static final int px629 = 0x7f0707a3;

    public static final int px63 = 0x7f0707a4;

    public static final int px630 = 0x7f0707a5;

    public static final int px631 = 0x7f0707a6;

    public static final int px632 = 0x7f0707a7;

    public static final int px633 = 0x7f0707a8;

    public static final int px634 = 0x7f0707a9;

    public static final int px635 = 0x7f0707aa;

    public static final int px636 = 0x7f0707ab;

    public static final int px637 = 0x7f0707ac;

    public static final int px638 = 0x7f0707ad;

    public static final int px639 = 0x7f0707ae;

    /**
     * px64 is px6 + 1 + 4 × 11 = 0x7f070782 + 45 = 0x7f0707af. Its first stem, px640, follows at
     * 0x7f0707b0.
     */
    public static final int px64 = 0x7f0707af;

    public static final int px640 = 0x7f0707b0;

    public static final int px641 = 0x7f0707b1;

    public static final int px642 = 0x7f0707b2;

    public static final int px643 = 0x7f0707b3;

    public static final int px644 = 0x7f0707b4;

    public static final int px645 = 0x7f0707b5;

    public static final int px646 = 0x7f0707b6;

    public static final int px647 = 0x7f0707b7;

    public static final int px648 = 0x7f0707b8;

    public static final int px649 = 0x7f0707b9;

    public static final int px65 = 0x7f0707ba;

    public static final int px650 = 0x7f0707bb;

    public static final int px651 = 0x7f0707bc;

    public static final int px652 = 0x7f0707bd;

    public static final int px653 = 0x7f0707be;

    public static final int px654 = 0x7f0707bf;

    public static final int px655 = 0x7f0707c0;

    public static final int px656 = 0x7f0707c1;

    public static final int px657 = 0x7f0707c2;

    public static final int px658 = 0x7f0707c3;

    public static final int px659 = 0x7f0707c4;

    public static final int px66 = 0x7f0707c5;

    public static final int px660 = 0x7f0707c6;

    public static final int px661 = 0x7f0707c7;

    public static final int px662 = 0x7f0707c8;

    public static final int px663 = 0x7f0707c9;

    public static final int px664 = 0x7f0707ca;

    public static final int px665 = 0x7f0707cb;

    public static final int px666 = 0x7f0707cc;

    public static final int px667 = 0x7f0707cd;

    public static final int px668 = 0x7f0707ce;

    public static final int px669 = 0x7f0707cf;

    public static final int px67 = 0x7f0707d0;

    public static final int px670 = 0x7f0707d1;

    public static final int px671 = 0x7f0707d2;

    public static final int px672 = 0x7f0707d3;

    public static final int px673 = 0x7f0707d4;

    public static final int px674 = 0x7f0707d5;

    public static final int px675 = 0x7f0707d6;

    public static final int px676 = 0x7f0707d7;

    public static final int px677 = 0x7f0707d8;

    public static final int px678 = 0x7f0707d9;

    public static final int px679 = 0x7f0707da;

    public static final int px68 = 0x7f0707db;

    public static final int px680 = 0x7f0707dc;

    public static final int px681 = 0x7f0707dd;

    public static final int px682 = 0x7f0707de;

    public static final int px683 = 0x7f0707df;

    public static final int px684 = 0x7f0707e0;

    public static final int px685 = 0x7f0707e1;

    public static final int px686 = 0x7f0707e2;

    public static final int px687 = 0x7f0707e3;

    public static final int px688 = 0x7f0707e4;

    public static final int px689 = 0x7f0707e5;

    public static final int px69 = 0x7f0707e6;

    public static final int px690 = 0x7f0707e7;

    public static final int px691 = 0x7f0707e8;

    public static final int px692 = 0x7f0707e9;

    public static final int px693 = 0x7f0707ea;

    public static final int px694 = 0x7f0707eb;

    public static final int px695 = 0x7f0707ec;

    public static final int px696 = 0x7f0707ed;

    public static final int px697 = 0x7f0707ee;

    public static final int px698 = 0x7f0707ef;

    public static final int px699 = 0x7f0707f0;

    /**
     * px7 is 0x7f070635 + 444 (0x1bc) = 0x7f0707f1, directly after px699.
     */
    public static final int px7 = 0x7f0707f1;

    public static final int px70 = 0x7f0707f2;

    public static final int px700 = 0x7f0707f3;

    public static final int px701 = 0x7f0707f4;

    public static final int px702 = 0x7f0707f5;

    public static final int px703 = 0x7f0707f6;

    public static final int px704 = 0x7f0707f7;

    public static final int px705 = 0x7f0707f8;

    public static final int px706 = 0x7f0707f9;

    public static final int px707 = 0x7f0707fa;

    public static final int px708 = 0x7f0707fb;

    public static final int px709 = 0x7f0707fc;

    public static final int px71 = 0x7f0707fd;

    public static final int px710 = 0x7f0707fe;

    public static final int px711 = 0x7f0707ff;

    public static final int px712 = 0x7f070800;

    public static final int px713 = 0x7f070801;

    public static final int px714 = 0x7f070802;

    public static final int px715 = 0x7f070803;

    public static final int px716 = 0x7f070804;

    public static final int px717 = 0x7f070805;

    public static final int px718 = 0x7f070806;

    public static final int px719 = 0x7f070807;

    public static final int px72 = 0x7f070808;

    /**
     * px72 is px7 + 1 + 2 × 11 = 0x7f0707f1 + 23 = 0x7f070808. Stem px720 takes the next value,
     * 0x7f070809.
     */
    public static final int px720 = 0x7f070809;

    public static final int px721 = 0x7f07080a;

    public static final int px722 = 0x7f07080b;

    public static final int px723 = 0x7f07080c;

    public static final int px724 = 0x7f07080d;

    public static final int px725 = 0x7f07080e;

    public static final int px726 = 0x7f07080f;

    public static final int px727 = 0x7f070810;

    public static final int px728 = 0x7f070811;

    public static final int px729 = 0x7f070812;

    public static final int px73 = 0x7f070813;

    public static final int px730 = 0x7f070814;

    public static final int px731 = 0x7f070815;

    public static final int px732 = 0x7f070816;

    public static final int px733 = 0x7f070817;

    public static final int px734 = 0x7f070818;

    public static final int px735 = 0x7f070819;

    public static final int px736 = 0x7f07081a;

    public static final int px737 = 0x7f07081b;

    public static final int px738 = 0x7f07081c;

    public static final int px739 = 0x7f07081d;

    public static final int px74 = 0x7f07081e;

    public static final int px740 = 0x7f07081f;

    public static final int px741 = 0x7f070820;

    public static final int px742 = 0x7f070821;

    public static final int px743 = 0x7f070822;

    public static final int px744 = 0x7f070823;

    public static final int px745 = 0x7f070824;

    public static final int px746 = 0x7f070825;

    public static final int px747 = 0x7f070826;

    public static final int px748 = 0x7f070827;

    public static final int px749 = 0x7f070828;

    /**
     * px75 is px7 + 1 + 5 × 11 = 0x7f0707f1 + 56 = 0x7f070829, the same offset px55 has from px5.
     * Within the groups px3 to px9, matching suffix digits give matching offsets from the group's
     * first name.
     */
    public static final int px75 = 0x7f070829;

    public static final int px750 = 0x7f07082a;

    public static final int px751 = 0x7f07082b;

    public static final int px752 = 0x7f07082c;

    public static final int px753 = 0x7f07082d;

    public static final int px754 = 0x7f07082e;

    public static final int px755 = 0x7f07082f;

    public static final int px756 = 0x7f070830;

    public static final int px757 = 0x7f070831;

    public static final int px758 = 0x7f070832;

    public static final int px759 = 0x7f070833;

    public static final int px76 = 0x7f070834;

    public static final int px760 = 0x7f070835;

    public static final int px761 = 0x7f070836;

    public static final int px762 = 0x7f070837;

    public static final int px763 = 0x7f070838;

    public static final int px764 = 0x7f070839;

    public static final int px765 = 0x7f07083a;

    public static final int px766 = 0x7f07083b;

    public static final int px767 = 0x7f07083c;

    public static final int px768 = 0x7f07083d;

    public static final int px769 = 0x7f07083e;

    public static final int px77 = 0x7f07083f;

    public static final int px770 = 0x7f070840;

    public static final int px771 = 0x7f070841;

    public static final int px772 = 0x7f070842;

    public static final int px773 = 0x7f070843;

    public static final int px774 = 0x7f070844;

    public static final int px775 = 0x7f070845;

    public static final int px776 = 0x7f070846;

    public static final int px777 = 0x7f070847;

    public static final int px778 = 0x7f070848;

    public static final int px779 = 0x7f070849;

    public static final int px78 = 0x7f07084a;

    public static final int px780 = 0x7f07084b;

    public static final int px781 = 0x7f07084c;

    public static final int px782 = 0x7f07084d;

    public static final int px783 = 0x7f07084e;

    public static final int px784 = 0x7f07084f;

    public static final int px785 = 0x7f070850;

    public static final int px786 = 0x7f070851;

    public static final int px787 = 0x7f070852;

    public static final int px788 = 0x7f070853;

    public static final int px789 = 0x7f070854;

    public static final int px79 = 0x7f070855;

    public static final int px790 = 0x7f070856;

    public static final int px791 = 0x7f070857;

    public static final int px792 = 0x7f070858;

    public static final int px793 = 0x7f070859;

    public static final int px794 = 0x7f07085a;

    public static final int px795 = 0x7f07085b;

    public static final int px796 = 0x7f07085c;

    public static final int px797 = 0x7f07085d;

    public static final int px798 = 0x7f07085e;

    public static final int px799 = 0x7f07085f;

    /**
     * px8 is 0x7f070635 + 555 (0x22b) = 0x7f070860. The numbers 8, 80 and 800 take 0x7f070860,
     * 0x7f070861 and 0x7f070862.
     */
    public static final int px8 = 0x7f070860;

    public static final int px80 = 0x7f070861;

    public static final int px800 = 0x7f070862;

    public static final int px801 = 0x7f070863;

    public static final int px802 = 0x7f070864;

    public static final int px803 = 0x7f070865;

    public static final int px804 = 0x7f070866;

    public static final int px805 = 0x7f070867;

    public static final int px806 = 0x7f070868;

    public static final int px807 = 0x7f070869;

    public static final int px808 = 0x7f07086a;

    public static final int px809 = 0x7f07086b;

    public static final int px81 = 0x7f07086c;

    public static final int px810 = 0x7f07086d;

    public static final int px811 = 0x7f07086e;

    public static final int px812 = 0x7f07086f;

    public static final int px813 = 0x7f070870;

    public static final int px814 = 0x7f070871;

    public static final int px815 = 0x7f070872;

    public static final int px816 = 0x7f070873;

    public static final int px817 = 0x7f070874;

    public static final int px818 = 0x7f070875;

    public static final int px819 = 0x7f070876;

    public static final int px82 = 0x7f070877;

    public static final int px820 = 0x7f070878;

    public static final int px821 = 0x7f070879;

    public static final int px822 = 0x7f07087a;

    public static final int px823 = 0x7f07087b;

    public static final int px824 = 0x7f07087c;

    public static final int px825 = 0x7f07087d;

    public static final int px826 = 0x7f07087e;

    public static final int px827 = 0x7f07087f;

    public static final int px828 = 0x7f070880;

    public static final int px829 = 0x7f070881;

    public static final int px83 = 0x7f070882;

    public static final int px830 = 0x7f070883;

    public static final int px831 = 0x7f070884;

    public static final int px832 = 0x7f070885;

    public static final int px833 = 0x7f070886;

    public static final int px834 = 0x7f070887;

    public static final int px835 = 0x7f070888;

    public static final int px836 = 0x7f070889;

    public static final int px837 = 0x7f07088a;

    public static final int px838 = 0x7f07088b;

    public static final int px839 = 0x7f07088c;

    public static final int px84 = 0x7f07088d;

    public static final int px840 = 0x7f07088e;

    public static final int px841 = 0x7f07088f;

    public static final int px842 = 0x7f070890;

    public static final int px843 = 0x7f070891;

    public static final int px844 = 0x7f070892;

    public static final int px845 = 0x7f070893;

    public static final int px846 = 0x7f070894;

    public static final int px847 = 0x7f070895;

    public static final int px848 = 0x7f070896;

    public static final int px849 = 0x7f070897;

    public static final int px85 = 0x7f070898;

    public static final int px850 = 0x7f070899;

    public static final int px851 = 0x7f07089a;

    public static final int px852 = 0x7f07089b;

    public static final int px853 = 0x7f07089c;

    public static final int px854 = 0x7f07089d;

    public static final int px855 = 0x7f07089e;

    public static final int px856 = 0x7f07089f;

    public static final int px857 = 0x7f0708a0;

    public static final int px858 = 0x7f0708a1;

    public static final int px859 = 0x7f0708a2;

    public static final int px86 = 0x7f0708a3;

    public static final int px860 = 0x7f0708a4;

    public static final int px861 = 0x7f0708a5;

    public static final int px862 = 0x7f0708a6;

    public static final int px863 = 0x7f0708a7;

    public static final int px864 = 0x7f0708a8;

    public static final int px865 = 0x7f0708a9;

    public static final int px866 = 0x7f0708aa;

    public static final int px867 = 0x7f0708ab;

    public static final int px868 = 0x7f0708ac;

    public static final int px869 = 0x7f0708ad;

    public static final int px87 = 0x7f0708ae;

    public static final int px870 = 0x7f0708af;

    public static final int px871 = 0x7f0708b0;

    public static final int px872 = 0x7f0708b1;

    public static final int px873 = 0x7f0708b2;

    public static final int px874 = 0x7f0708b3;

    public static final int px875 = 0x7f0708b4;

    public static final int px876 = 0x7f0708b5;

    public static final int px877 = 0x7f0708b6;

    public static final int px878 = 0x7f0708b7;

    public static final int px879 = 0x7f0708b8;

    public static final int px88 = 0x7f0708b9;

    public static final int px880 = 0x7f0708ba;

    public static final int px881 = 0x7f0708bb;

    public static final int px882 = 0x7f0708bc;

    public static final int px883 = 0x7f0708bd;

    public static final int px884 = 0x7f0708be;

    public static final int px885 = 0x7f0708bf;

    public static final int px886 = 0x7f0708c0;

    public static final int px887 = 0x7f0708c1;

    public static final int px888 = 0x7f0708c2;

    public static final int px889 = 0x7f0708c3;

    public static final int px89 = 0x7f0708c4;

    public static final int px890 = 0x7f0708c5;

    public static final int px891 = 0x7f0708c6;

    public static final int px892 = 0x7f0708c7;

    public static final int px893 = 0x7f0708c8;

    public static final int px894 = 0x7f0708c9;

    public static final int px895 = 0x7f0708ca;

    public static final int px896 = 0x7f0708cb;

    public static final int px897 = 0x7f0708cc;

    public static final int px898 = 0x7f0708cd;

    public static final int px899 = 0x7f0708ce;

    /**
     * px9 is 0x7f070635 + 666 (0x29a) = 0x7f0708cf, the start of the last group. Every value in
     * the table shares 0x7f07 as its upper sixteen bits. The lower sixteen run from 0x016c at px0
     * to 0x093d at the end.
     */
    public static final int px9 = 0x7f0708cf;

    public static final int px90 = 0x7f0708d0;

    public static final int px900 = 0x7f0708d1;

    public static final int px901 = 0x7f0708d2;

    public static final int px902 = 0x7f0708d3;

    public static final int px903 = 0x7f0708d4;

    public static final int px904 = 0x7f0708d5;

    public static final int px905 = 0x7f0708d6;

    public static final int px906 = 0x7f0708d7;

    public static final int px907 = 0x7f0708d8;

    public static final int px908 = 0x7f0708d9;

    public static final int px909 = 0x7f0708da;

    public static final int px91 = 0x7f0708db;

    public static final int px910 = 0x7f0708dc;

    public static final int px911 = 0x7f0708dd;

    public static final int px912 = 0x7f0708de;

    public static final int px913 = 0x7f0708df;

    public static final int px914 = 0x7f0708e0;

    public static final int px915 = 0x7f0708e1;

    public static final int px916 = 0x7f0708e2;

    public static final int px917 = 0x7f0708e3;

    public static final int px918 = 0x7f0708e4;

    public static final int px919 = 0x7f0708e5;

    public static final int px92 = 0x7f0708e6;

    public static final int px920 = 0x7f0708e7;

    public static final int px921 = 0x7f0708e8;

    public static final int px922 = 0x7f0708e9;

    public static final int px923 = 0x7f0708ea;

    public static final int px924 = 0x7f0708eb;

    public static final int px925 = 0x7f0708ec;

    public static final int px926 = 0x7f0708ed;

    public static final int px927 = 0x7f0708ee;

    public static final int px928 = 0x7f0708ef;

    public static final int px929 = 0x7f0708f0;

    public static final int px93 = 0x7f0708f1;

    public static final int px930 = 0x7f0708f2;

    public static final int px931 = 0x7f0708f3;

    public static final int px932 = 0x7f0708f4;

    public static final int px933 = 0x7f0708f5;

    public static final int px934 = 0x7f0708f6;

    public static final int px935 = 0x7f0708f7;

    public static final int px936 = 0x7f0708f8;

    public static final int px937 = 0x7f0708f9;

    public static final int px938 = 0x7f0708fa;

    public static final int px939 = 0x7f0708fb;

    public static final int px94 = 0x7f0708fc;

    public static final int px940 = 0x7f0708fd;

    public static final int px941 = 0x7f0708fe;

    public static final int px942 = 0x7f0708ff;

    public static final int px943 = 0x7f070900;

    public static final int px944 = 0x7f070901;

    public static final int px945 = 0x7f070902;

    public static final int px946 = 0x7f070903;

    public static final int px947 = 0x7f070904;

    public static final int px948 = 0x7f070905;

    public static final int px949 = 0x7f070906;

    public static final int px95 = 0x7f070907;

    public static final int px950 = 0x7f070908;

    public static final int px951 = 0x7f070909;

    public static final int px952 = 0x7f07090a;

    public static final int px953 = 0x7f07090b;

    public static final int px954 = 0x7f07090c;

    public static final int px955 = 0x7f07090d;

    public static final int px956 = 0x7f07090e;

    public static final int px957 = 0x7f07090f;

    public static final int px958 = 0x7f070910;

    public static final int px959 = 0x7f070911;

    /**
     * px96 is px9 + 1 + 6 × 11 = 0x7f0708cf + 67 = 0x7f070912. Its stems px960 to px969 take the
     * next ten values.
     */
    public static final int px96 = 0x7f070912;

    public static final int px960 = 0x7f070913;

    public static final int px961 = 0x7f070914;

    public static final int px962 = 0x7f070915;

    public static final int px963 = 0x7f070916;

    public static final int px964 = 0x7f070917;

    public static final int px965 = 0x7f070918;

    public static final int px966 = 0x7f070919;

    public static final int px967 = 0x7f07091a;

    public static final int px968 = 0x7f07091b;

    public static final int px969 = 0x7f07091c;

    public static final int px97 = 0x7f07091d;

    public static final int px970 = 0x7f07091e;

    public static final int px971 = 0x7f07091f;

    public static final int px972 = 0x7f070920;

    public static final int px973 = 0x7f070921;

    public static final int px974 = 0x7f070922;

    public static final int px975 = 0x7f070923;

    public static final int px976 = 0x7f070924;

    public static final int px977 = 0x7f070925;

    public static final int px978 = 0x7f070926;

    public static final int px979 = 0x7f070927;

    public static final int px98 = 0x7f070928;

    public static final int px980 = 0x7f070929;

    public static final int px981 = 0x7f07092a;

    public static final int px982 = 0x7f07092b;

    public static final int px983 = 0x7f07092c;

    public static final int px984 = 0x7f07092d;

    public static final int px985 = 0x7f07092e;

    public static final int px986 = 0x7f07092f;

    public static final int px987 = 0x7f070930;

    public static final int px988 = 0x7f070931;

    public static final int px989 = 0x7f070932;

    /**
     * px99 holds 0x7f070933, far above px100's 0x7f07016f, even though 99 is less than 100.
     * Comparing "px99" with "px100", the third characters differ and '9' sorts after '1'.
     * Comparing two of these constants therefore says nothing about which suffix is larger.
     */
    public static final int px99 = 0x7f070933;

    public static final int px990 = 0x7f070934;

    public static final int px991 = 0x7f070935;

    public static final int px992 = 0x7f070936;

    public static final int px993 = 0x7f070937;

    public static final int px994 = 0x7f070938;

    public static final int px995 = 0x7f070939;

    public static final int px996 = 0x7f07093a;

    public static final int px997 = 0x7f07093b;

    public static final int px998 = 0x7f07093c;

    /**
     * px999 ends the table with its largest value, 0x7f07093d, which is px99 + 10 after px990 to
     * px998. Because the values rise line by line, the first and last declarations bound the whole
     * set: every field here lies between 0x7f07016c and 0x7f07093d inclusive.
     */
    public static final int px999 = 0x7f07093d;
}
