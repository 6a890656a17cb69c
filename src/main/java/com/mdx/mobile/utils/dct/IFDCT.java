/*
 * Inverts the 8x8 transform of FDCT.fDctTransform by running an 8-point inverse DCT over every
 * column of a copy of mat, then over every row, and returning the new array. Only the top-left 8x8
 * of mat is read, and mat is not modified. The scratch arrays e and r are shared by both passes,
 * and every slot is rewritten before it is read for each column or row. For example, a block
 * holding only 8.0 at [0][0] comes back as all 1.0.
 */
package com.mdx.mobile.utils.dct;

public class IFDCT implements DCT {
	public static double[][] iFDctTransform(double[][] mat) {
		double[][] result = new double[8][8];
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				result[i][j] = mat[i][j];
			}
		}
		double[] e = new double[16];
		double[] r = new double[8];
		for (int j = 0; j <= 7; j++) {
			// Each pair e[2i], e[2i+1] splits one term, over coefficients 0 and 2 with 4 and 6
			// (even part) or over 1 and 3 with 5 and 7 (odd part). Each term is weighted by
			// cos(k*pi/16), and coefficient 0 also takes 1/sqrt(2).
			e[0] = (result[0][j] * 0.707106781 + result[2][j] * 0.923879532);
			e[1] = (result[4][j] * 0.707106781 + result[6][j] * 0.382683432);
			e[2] = (result[0][j] * 0.707106781 + result[2][j] * 0.382683432);
			e[3] = (-result[4][j] * 0.707106781 - result[6][j] * 0.923879532);
			e[4] = (result[0][j] * 0.707106781 - result[2][j] * 0.382683432);
			e[5] = (-result[4][j] * 0.707106781 + result[6][j] * 0.923879532);
			e[6] = (result[0][j] * 0.707106781 - result[2][j] * 0.923879532);
			e[7] = (result[4][j] * 0.707106781 - result[6][j] * 0.382683432);
			e[8] = (result[1][j] * 0.195090322 - result[3][j] * 0.555570233);
			e[9] = (result[5][j] * 0.831469612 - result[7][j] * 0.98078528);
			e[10] = (result[1][j] * 0.555570233 - result[3][j] * 0.98078528);
			e[11] = (result[5][j] * 0.195090322 + result[7][j] * 0.831469612);
			e[12] = (result[1][j] * 0.831469612 - result[3][j] * 0.195090322);
			e[13] = (-result[5][j] * 0.98078528 - result[7][j] * 0.555570233);
			e[14] = (result[1][j] * 0.98078528 + result[3][j] * 0.831469612);
			e[15] = (result[5][j] * 0.555570233 + result[7][j] * 0.195090322);

			// r[0..3] become the even parts of outputs 0..3 and r[4..7] the odd parts of outputs
			// 3..0, each halved as in the forward transform.
			for (int i = 0; i <= 7; i++) {
				r[i] = (e[i * 2] + e[i * 2 + 1]) * 0.5;
			}

			// Output n is even plus odd and output 7-n is even minus odd, since the odd cosines
			// flip sign at mirrored positions: result[0] = r[0]+r[7] and result[7] = r[0]-r[7].
			// All of r is filled before these writes, so overwriting column j here is safe.
			result[0][j] = r[0] + r[7];
			result[1][j] = r[1] + r[6];
			result[2][j] = r[2] + r[5];
			result[3][j] = r[3] + r[4];

			result[4][j] = r[3] - r[4];
			result[5][j] = r[2] - r[5];
			result[6][j] = r[1] - r[6];
			result[7][j] = r[0] - r[7];
		}
		// Row pass over the column-pass output with the same coefficients. With 8.0 only at
		// [0][0], column 0 is now 2.828 in every row, and each row turns into eight values of 0.5
		// * 0.707 * 2.828 = 1.0.
		for (int i = 0; i <= 7; i++) {
			e[0] = result[i][0] * 0.707106781 + result[i][2] * 0.923879532;
			e[1] = result[i][4] * 0.707106781 + result[i][6] * 0.382683432;
			e[2] = result[i][0] * 0.707106781 + result[i][2] * 0.382683432;
			e[3] = -result[i][4] * 0.707106781 - result[i][6] * 0.923879532;
			e[4] = result[i][0] * 0.707106781 - result[i][2] * 0.382683432;
			e[5] = -result[i][4] * 0.707106781 + result[i][6] * 0.923879532;
			e[6] = result[i][0] * 0.707106781 - result[i][2] * 0.923879532;
			e[7] = result[i][4] * 0.707106781 - result[i][6] * 0.382683432;
			e[8] = result[i][1] * 0.195090322 - result[i][3] * 0.555570233;
			e[9] = result[i][5] * 0.831469612 - result[i][7] * 0.98078528;
			e[10] = result[i][1] * 0.555570233 - result[i][3] * 0.98078528;
			e[11] = result[i][5] * 0.195090322 + result[i][7] * 0.831469612;
			e[12] = result[i][1] * 0.831469612 - result[i][3] * 0.195090322;
			e[13] = -result[i][5] * 0.98078528 - result[i][7] * 0.555570233;
			e[14] = result[i][1] * 0.98078528 + result[i][3] * 0.831469612;
			e[15] = result[i][5] * 0.555570233 + result[i][7] * 0.195090322;

			for (int j = 0; j <= 7; j++) {
				r[j] = (e[2 * j] + e[2 * j + 1]) * 0.5;
			}

			result[i][0] = r[0] + r[7];
			result[i][1] = r[1] + r[6];
			result[i][2] = r[2] + r[5];
			result[i][3] = r[3] + r[4];

			result[i][4] = r[3] - r[4];
			result[i][5] = r[2] - r[5];
			result[i][6] = r[1] - r[6];
			result[i][7] = r[0] - r[7];
		}
		return result;
	}
}
