/*
 * Counts decimal digits by dividing by ten recursively; for example, 54321 recurses down to 5 and
 * returns 5, while any value below 10, negatives included, returns 1.
 */
package com.melmemex.tt.tools;

public class MathUtils {

    // 计算数字的位数
    public static int getDigitCount(int digit) {
        if(digit<10) {
            return 1;
        }else {
            return getDigitCount(digit/10)+1;
        }
    }

    public static void main(String[] args) {
        System.out.print("digitCount    "+getDigitCount(54321));
    }
}
