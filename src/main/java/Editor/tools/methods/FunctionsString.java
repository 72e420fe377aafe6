package Editor.tools.methods;

public final class FunctionsString
{
    /**
     * Returns a string array of the input string, split by the inputed regex
     *
     * @param input to convert to array
     * @param separator for splitting
     * @return String array
     */
    public static String[] stringToStringArray(String input, String separator)
    {
	// The separator is a regular expression, so characters such as "." or "|" need escaping.
	return input.split(separator);
    }
}
