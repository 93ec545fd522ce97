/*
 * Joining then splitting gives back the same tokens, except that a single empty token joins to ""
 * and splits back to no tokens.
 */
package com.pelmeto.plugincore;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Strings exchanged with the C# side are tokens joined by one separator.
 */
public class PelmetoPluginHelper {
	public static final String TokenSeparator = "<!--!>";

	public static String StringFromArgs( String... inArgs )
	{
		return TextUtils.join( TokenSeparator, inArgs );
	}

	/**
	 * A new mutable list of the string's tokens; an empty string gives an empty list.
	 */
	public static ArrayList<String> ArrayListFromString( String inString )
	{
		ArrayList<String> tokens = new ArrayList<String>();
		if( inString.length() > 0 )
		{
			// Quoting makes the separator literal text rather than a regex, and the -1 limit keeps
			// trailing empty tokens, so "A<!--!>" gives ["A", ""].
			tokens.addAll( Arrays.asList( inString.split( Pattern.quote( TokenSeparator ), -1 ) ) );
		}
		return tokens;
	}
}
