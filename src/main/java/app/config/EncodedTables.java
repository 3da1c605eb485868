/*
 * Holds integer tables that PrefKeys, OrderTypeKeys and EventKeys pass, together with keyIndexes
 * and the constant 203, to CipherKeys.decode to build their key strings when those interfaces
 * initialise.
 */
package app.config;

public interface EncodedTables {

    int[] keyPartA = {293, 273, 307, 282, 301, 274, 281, 317, 301, 274, 318, 278, 213}; // A
    int[] keyPartB = {292, 309, 281, 278, 300, 252, 315, 292, 286, 311, 289, 311, 290, 272, 277, 318, 270, 306, 213}; // B

    int[] keyPartC = {292, 311, 302, 256, 303, 290, 285, 275, 293, 325, 251, 278, 213}; // C
    int[] keyPartD = {290, 312, 256, 278, 301, 273, 315, 285, 283, 287, 251, 278, 213}; // D

    int[] keyPartE = {289, 311, 307, 282, 301, 274, 281, 317, 301, 275, 289, 300, 301, 287, 307, 252, 289, 271, 281, 278, 300,
            252, 315, 292, 286, 311, 289, 311, 290, 272, 277, 318, 288, 287, 277, 314, 300, 274, 277, 319, 293, 274,
            323, 300, 284, 287, 251, 260, 270, 306, 213}; // E

    int[] keyIndexes = {0, 1}; // indexes

}
