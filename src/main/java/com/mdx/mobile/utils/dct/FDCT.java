/*
 * Computes the 8x8 two-dimensional orthonormal DCT-II of a block by running the same 8-point
 * one-dimensional transform first over every row and then over every column of a copy. Only the
 * top-left 8x8 of mat is read, so mat must be at least that large, and mat itself is left
 * unchanged because a new array is returned. For example, a block of all 1.0 gives 8.0 at [0][0]
 * and zero everywhere else.
 */
package com.mdx.mobile.utils.dct;

public class FDCT implements DCT {
	public static double[][] fDctTransform(double[][] mat) {
		double[][] result = new double[8][8];
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				// The copy lets both passes work in place on result.
				result[i][j] = mat[i][j];
			}
		}
		// Row pass: it must finish for all eight rows before the column pass, which reads its
		// outputs.
		for (int r = 0; r <= 7; r++) {
			/*
			 * 对每一行 进行DCT变换
			 */
			double sum07 = result[r][0] + result[r][7];
			double sum16 = result[r][1] + result[r][6];
			double sum25 = result[r][2] + result[r][5];
			double sum34 = result[r][3] + result[r][4];
			// All sums and differences of mirrored positions are taken before any write, because
			// the assignments below overwrite result[r] in place.
			double sumA = sum07 + sum34;
			double sumB = sum16 + sum25;
			double diff07 = result[r][0] - result[r][7];
			double diff16 = result[r][1] - result[r][6];
			double diff25 = result[r][2] - result[r][5];
			double diff34 = result[r][3] - result[r][4];
			double diffA = sum07 - sum34;
			double diffB = sum16 - sum25;

			// Each output is 0.5 (sqrt(2/8)) times the input pairs weighted by cos(k*pi/16), and
			// outputs 0 and 4 also take 1/sqrt(2) (0.707106781). Even outputs use only the sums
			// and odd outputs only the differences, because mirrored inputs meet those cosines
			// with equal or opposite sign. For all-1.0 input, output 0 is 8 * 0.707 * 0.5 = 2.828
			// and every difference is zero.
			result[r][0] = (sumA + sumB) * 0.707106781 * 0.5;
			result[r][1] = (diff07 * 0.98078528 + diff16 * 0.831469612 + diff25 * 0.555570233 + diff34 * 0.195090322) * 0.5;
			result[r][2] = (0.923879532 * diffA + 0.382683432 * diffB) * 0.5;
			result[r][3] = (diff07 * 0.831469612 - diff16 * 0.195090322 - diff25 * 0.98078528 - diff34 * 0.555570233) * 0.5;
			result[r][4] = (sumA - sumB) * 0.707106781 * 0.5;
			result[r][5] = (diff07 * 0.555570233 - diff16 * 0.98078528 + diff25 * 0.195090322 + diff34 * 0.831469612) * 0.5;
			result[r][6] = (diffA * 0.382683432 - diffB * 0.923879532) * 0.5;
			result[r][7] = (diff07 * 0.195090322 - diff16 * 0.555570233 + diff25 * 0.831469612 - diff34 * 0.98078528) * 0.5;

		}

		/*
		 * 对每一列 进行DCT变换
		 */
		for (int r = 0; r <= 7; r++) {

			// The same transform runs on column r over the row-pass outputs. With all-1.0 input,
			// column 0 holds 2.828 in every row and becomes 8.0 at the top and zero below.
			double sum07 = result[0][r] + result[7][r];
			double sum16 = result[1][r] + result[6][r];
			double sum25 = result[2][r] + result[5][r];
			double sum34 = result[3][r] + result[4][r];
			double sumA = sum07 + sum34;
			double sumB = sum16 + sum25;
			double diff07 = result[0][r] - result[7][r];
			double diff16 = result[1][r] - result[6][r];
			double diff25 = result[2][r] - result[5][r];
			double diff34 = result[3][r] - result[4][r];
			double diffA = sum07 - sum34;
			double diffB = sum16 - sum25;

			result[0][r] = (sumA + sumB) * 0.707106781 * 0.5;
			result[1][r] = (diff07 * 0.98078528 + diff16 * 0.831469612 + diff25 * 0.555570233 + diff34 * 0.195090322) * 0.5;
			result[2][r] = (0.923879532 * diffA + 0.382683432 * diffB) * 0.5;
			result[3][r] = (diff07 * 0.831469612 - diff16 * 0.195090322 - diff25 * 0.98078528 - diff34 * 0.555570233) * 0.5;
			result[4][r] = (sumA - sumB) * 0.707106781 * 0.5;
			result[5][r] = (diff07 * 0.555570233 - diff16 * 0.98078528 + diff25 * 0.195090322 + diff34 * 0.831469612) * 0.5;
			result[6][r] = (diffA * 0.382683432 - diffB * 0.923879532) * 0.5;
			result[7][r] = (diff07 * 0.195090322 - diff16 * 0.555570233 + diff25 * 0.831469612 - diff34 * 0.98078528) * 0.5;

		}
		return result;
	}

}
