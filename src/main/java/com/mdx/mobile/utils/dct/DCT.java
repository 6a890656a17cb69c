package com.mdx.mobile.utils.dct;

/**
 * Marks the 8x8 DCT transforms (FDCT, IFDCT); they are static.
 */
public interface DCT {
}
