package Editor.tools.methods;

public class FunctionsSize
{

	/**
	 * {@code true} if both have to be bigger.
	 *
	 * for both have to be bigger than the given image size
	 *
	 * @param aW actual canvas w
	 * @param aH actual canvas h
	 * @param bW image w
	 * @param bH image h
	 *
	 * @return
	 */
	public static boolean absGreaterThan(double aW, double aH, double bW, double bH)
	{
		// Both dimensions must be strictly greater; one equal side returns false.
		if (aW <= bW)
		{
			return false;
		}

		if (aH <= bH)
		{

			return false;
		}
		return true;
	}
	/**
	 * {@code true} if 1 or both is greater.
	 *
	 * you need to check which size has to be bigger, or bigger and equal
	 *
	 *
	 * @param aW actual w
	 * @param aH actual h
	 * @param bW image w
	 * @param bH image h
	 * @return
	 */
	public static boolean greaterThan(double aW, double aH, double bW, double bH)
	{
		// Only one dimension needs to exceed; it does not mean the whole size is larger.
		if (aW > bW)
		{
			return true;
		}

		if (aH > bH)
		{
			return true;
		}
		return false;
	}


	public static boolean absGreaterThanOrEqualTo(double aW, double aH, double bW, double bH)
	{
		if (aW < bW)
		{
			return false;
		}

		if (aH < bH)
		{

			return false;
		}
		return true;
	}


	public static boolean absEqualTo(double aW, double aH, double bW, double bH)
	{
		if (aW != bW)
		{
			return false;
		}

		if (aH != bH)
		{

			return false;
		}
		return true;
	}


	// kleiner als

	public static boolean absSmallerThan(double aW, double aH, double bW, double bH)
	{
		if (aW >= bW)
		{
			return false;
		}

		if (aH >= bH)
		{

			return false;
		}
		return true;
	}

	public static boolean smallerThan(double aW, double aH, double bW, double bH)
	{
		// True if either dimension is smaller, even if the other is larger.
		if (aW < bW)
		{
			return true;
		}

		if (aH < bH)
		{
			return true;
		}
		return false;
	}

	public static boolean absSmallerThanOrEqualTo(double aW, double aH, double bW, double bH)
	{
		if (aW > bW)
		{
			return false;
		}

		if (aH > bH)
		{
			return false;
		}
		return true;
	}

	/**
	 * places a which ever value correctly so its in the middle
	 *
	 * @param aW
	 * @param aH
	 * @param bW
	 * @param bH
	 * @return
	 */
	public static double[] placeMiddleOf(double aW, double aH, double bW, double bH)
	{
		double[] mid = new double[2];
		// Offset that centres a inside b; a=100, b=300 gives 100. Negative when a is larger than
		// b.
		mid[0] = bW / 2 - aW / 2;
		mid[1] = bH / 2 - aH / 2;
		return mid;
	}
    public static double placeMiddleOf(double a, double b)
    {
		return b / 2 - a / 2;
    }

	/**
	 * return size a or size b, it returns the bigger number
	 *
	 * @param a
	 * @param b
	 * @return
	 */
	public static double getMax(double a, double b)
	{
		if (a >= b)
		{
			return a;
		}
		return b;
	}

    public static double getMin(double a, double b)
    {
		if (a <= b)
		{
			return a;
		}
		return b;
    }

	/**
	 * returns position in sizeB equivalent to the position of sizeA
	 *
	 *
	 * @param position
	 * @param sizeA
	 * @param sizeB
	 * @return
	 */
	public static double getPositionIntoSizeB(double position, double sizeA, double sizeB)
	{
	    // Proportional mapping; position 50 in size 200 maps to 75 in size 300. A sizeA of 0
	    // yields infinity or NaN.
	    double m = position / sizeA;
		return sizeB * m;
	}
// for 2 Dims
        public static double[] getPositionIntoSizeB(double position[], double sizeA[], double sizeB[])
	{
		// Only the first two entries of each array are used.
		double[] out = new double[2];
	    out[0] = getPositionIntoSizeB(position[0],sizeA[0],sizeB[0]);
                out[1] = getPositionIntoSizeB(position[1], sizeA[1], sizeB[1]);
		return out;
	}
}
