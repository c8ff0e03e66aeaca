package com.zenbevio.secure.e.o;

/** The ids of the views that the kit's content views hold. */
public class i
{
    public static final int y = 0x7f0b0001;
    public static final int A = 0x7f0b0002;
    public static final int ai = 0x7f0b0003;
    public static final int aK = 0x7f0b0004;
    public static final int k = 0x7f0b0005;
    public static final int l = 0x7f0b0006;
    public static final int z = 0x7f0b0007;
    public static final int bj = 0x7f0b0008;
    public static final int bh = 0x7f0b0009;
    public static final int bi = 0x7f0b000a;
}
