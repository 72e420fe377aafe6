package Editor.tools.objects;

public class StringPile
{
	private int maxSize;
	private String[] objectsArray;

	/**
	 * EMPTY!
	 */
	public StringPile()
	{
		// maxSize 0 means a full pile: each add keeps only the newest string.
		maxSize = 0;
		objectsArray = new String[0];
	}

        public StringPile(int length)
	{
		maxSize = length;
		// The pile starts empty whatever the capacity; length only caps later growth.
		objectsArray = new String[0];
	}

	/**
	 * specifies new fixed size for the array and shrinks it if needed.
	 *
	 * @param length
	 */
	public void setSize(int length)
	{
		maxSize = length;
		// A size of 0 empties the pile instead of allocating a zero-length copy.
		if(length == 0)
		{
			clear();
		}
		else if(length < objectsArray.length)
		{
			// Shrinking keeps the front, which holds the newest entries.
			objectsArray = this.resize(objectsArray, length);
		}
	}
        public void setArray(String[] newArray, boolean resize)
        {
		objectsArray = newArray;
		if(resize)
		{
			// With resize, the capacity becomes exactly the new array's length.
			setSize(newArray.length);
		}
        }
        public String[] getArray()
        {
            return objectsArray;
        }

	private String[] resize(String[] source, int newMaxLength)
	{
		// tmparray only has the given length
		String[] tmparray = new String[newMaxLength];
		int copyLength;
		// Copies only what fits, so growing pads with nulls and shrinking drops the tail.
		if (newMaxLength > source.length)
		{
			copyLength = source.length;
		}
		else
		{
			copyLength = newMaxLength;
		}
		for (int i = 0; i < copyLength; i++)
		{
			tmparray[i] = source[i];
		}
		return tmparray;
	}

	public void add(String obj)
	{
		objectsArray = this.add(objectsArray, obj, maxSize);
	}

	/**
	 * puts obj at the front; when the array is full the last element is dropped.
	 *
	 * @param objects
	 * @param obj
	 * @param maxLength
	 * @return
	 */
	private String[] add(String[] objects, String obj, int maxLength)
	{
		int index = 0;
		int lengthIn;
		int lengthOut;
		// When full, the last element falls off; otherwise the array grows by one. E.g. max 3
		// holding [b,c,d], adding a gives [a,b,c].
		if (objects.length >= maxLength)
		{
			lengthIn = objects.length;
			lengthOut = objects.length - index - 1;
		}
		else
		{
			lengthIn = objects.length + 1;
			lengthOut = objects.length - index;
		}
		// An empty source yields just [obj], whatever maxLength is.
		if(objects.length == 0)
		{
			lengthIn = 1;
			lengthOut = lengthOut - 1;
		}

		// add new Element

		String[] tmparray = new String[lengthIn];
		if(objects.length != 0)
		{
			System.arraycopy(objects, 0, tmparray, 0, index);
		}
		tmparray[index] = obj;
		if(objects.length != 0)
		{
			System.arraycopy(objects, index, tmparray, index + 1, lengthOut);
		}
		
		return tmparray;
	}
	public void clear()
	{
		objectsArray = new String[0];
	}
}
