/*
 * Static helpers for an Android app, covering logging, theming, integer encoding, message
 * printing, action dispatch, argument checks, searching and pixel conversion. Each tag-based log
 * helper first shortens the tag with truncateTag and then asks isLoggable, which checks the
 * mutable logLevel field before the platform setting. The theme helpers compare the averaged RGB
 * brightness from getBrightness for a theme's background and foreground colors. appendMessage and
 * appendField call each other to print a message as indented text, escaping strings through
 * escapeProtoString and naming fields with toSnakeCase. The null checks that call trimStackTrace
 * throw exceptions whose trace starts at the caller, not inside this class.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.internal.play_billing.l1_2;
import com.callelin.appbase.R;

import ads.AlertDispatcher;
import ads.InterstitialOptions;
import ads.ActiveReporter;

import core.AppContext;

import handler.ThreadHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import java.nio.charset.StandardCharsets;

import com.google.protobuf.ByteString;
import protolite.ProtoMessage;
import protolite.ProtoParser;

import app.logging.Logger;

import admanager.ActionBuilder;

import messages.AdSize;

import app.display.ShowRequest;

public abstract class AppUtils {

	/**
	 * Threshold for every tag-based log helper: a level at or above it logs whatever the platform
	 * says. At 3, which equals Log.DEBUG, debug (3), warning (5) and error (6) always pass, while
	 * verbose (2) passes only when Log.isLoggable allows the tag.
	 */
	public static int logLevel = 3;

	/**
	 * A TypedArray obtained with one of these arrays returns the value for the attribute at
	 * position i from index i, so reordering an array changes which value each index reads.
	 */
	public static final int[] vectorAttrs = new int[] {
			android.R.attr.name,
			android.R.attr.tint, 
			android.R.attr.height,
			android.R.attr.width,
			android.R.attr.alpha,
			android.R.attr.autoMirrored, 
			android.R.attr.tintMode,
			android.R.attr.viewportWidth,
			android.R.attr.viewportHeight
	};
	public static final int[] groupAttrs = new int[] {
			android.R.attr.name,
			android.R.attr.pivotX,
			android.R.attr.pivotY,
			android.R.attr.scaleX,
			android.R.attr.scaleY,
			android.R.attr.rotation,
			android.R.attr.translateX,
			android.R.attr.translateY
	};
	public static final int[] pathAttrs = new int[] {
			android.R.attr.name,
			android.R.attr.fillColor,
			android.R.attr.pathData,
			android.R.attr.strokeColor,
			android.R.attr.strokeWidth,
			android.R.attr.trimPathStart,
			android.R.attr.trimPathEnd,
			android.R.attr.trimPathOffset,
			android.R.attr.strokeLineCap,
			android.R.attr.strokeLineJoin,
			android.R.attr.strokeMiterLimit,
			android.R.attr.strokeAlpha,
			android.R.attr.fillAlpha,
			android.R.attr.fillType  
	};
	public static final int[] clipPathAttrs = new int[] {
			android.R.attr.name,
			android.R.attr.pathData,
			android.R.attr.fillType
	};
	public static final int[] drawableAttrs = new int[] {
			android.R.attr.drawable
	};
	public static final int[] targetAttrs = new int[] {
			android.R.attr.name,
			android.R.attr.animation
	};
	public static final int[] animatorAttrs = new int[] {
			android.R.attr.interpolator,
			android.R.attr.duration,
			android.R.attr.startOffset,
			android.R.attr.repeatCount,
			android.R.attr.repeatMode,
			android.R.attr.valueFrom,
			android.R.attr.valueTo,
			android.R.attr.valueType 
	};
	public static final int[] orderingAttrs = new int[] {
			android.R.attr.ordering 
	};
	public static final int[] propertyValuesHolderAttrs = new int[] {
			android.R.attr.valueFrom,
			android.R.attr.valueTo,
			android.R.attr.valueType,
			android.R.attr.propertyName 
	};
	public static final int[] keyframeAttrs = new int[] {
			android.R.attr.value,
			android.R.attr.interpolator,
			android.R.attr.valueType,
			android.R.attr.fraction 
	};
	public static final int[] pathMotionAttrs = new int[] {    
			android.R.attr.propertyName, 
			android.R.attr.pathData, 
			android.R.attr.propertyXName, 
			android.R.attr.propertyYName 
	};
	
	public static final int[] emptyIntArray = new int[0];
	public static final Object[] emptyObjectArray = new Object[0];
	
	public static boolean isLoggable(String tag, int level) {
		return logLevel <= level || Log.isLoggable(tag, level);
	}
	/**
	 * Uses a fixed tag and only the platform check, so logLevel has no effect here or in
	 * logWarning.
	 */
	public static void logVerbose(String message) {
		if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
			Log.v("InstallReferrerClient", message);
		}
	}
	public static void logWarning(String message) {
		if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
			Log.w("InstallReferrerClient", message);
		}
	}
	/**
	 * Drops every frame up to and including the last frame of this class, so the trace starts at
	 * the code that called the check. Example: with five frames where indexes 0 and 1 belong to
	 * this class, frames 2 to 4 remain. If no frame matches, lastOwnFrameIndex stays -1 and the
	 * whole trace is kept.
	 */
	public static void trimStackTrace(NullPointerException e) {
		final String name = AppUtils.class.getName();
		StackTraceElement[] stackTrace = e.getStackTrace();
		int size = stackTrace.length;
		int lastOwnFrameIndex = -1;
		for (int i = 0; i < size; i++) {
			if (name.equals(stackTrace[i].getClassName())) {
				lastOwnFrameIndex = i;
			}
		}
		e.setStackTrace(Arrays.copyOfRange(
				stackTrace, lastOwnFrameIndex + 1, size));
	}
	/**
	 * The style is looked up by name in the app package. It must be applied before any color is
	 * resolved, because resolveThemeColor reads the activity's current theme. On API 23 and later
	 * the status bar takes the foreground color.
	 */
	public static void applyTheme(Activity activity, String theme) {
		int idTheme = activity.getResources().getIdentifier(theme, "style", activity.getPackageName());
		activity.setTheme(idTheme);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = activity.getWindow();
			window.setStatusBarColor(resolveThemeColor(activity, android.R.attr.colorForeground));

			// Dark status bar icons unless the background is brighter than the foreground
			int backgroundColor = resolveThemeColor(activity, android.R.attr.colorBackground);
			int foregroundColor = resolveThemeColor(activity, android.R.attr.colorForeground);
			// Example: a background of 0xFFFFFFFF scores 255 and a foreground of 0xFF000000 scores
			// 0, so lightStatusBar is true and every visibility flag is cleared.
			boolean lightStatusBar = getBrightness(backgroundColor) > getBrightness(foregroundColor);

			if (!lightStatusBar) {
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				window.getDecorView().setSystemUiVisibility(0);
			}
		}
	}
	
	/** Whether the light theme applies; without an explicit mode the system night mode decides. **/
	public static boolean isLightTheme(Activity activity, String preferenceValue) {
		if("themeModeLight".equals(preferenceValue)) {
			return true;
		} else if ("themeModeDark".equals(preferenceValue)) {
			return false;
		}
		// Any other preference value, null included, leaves the choice to the night bits of the
		// current configuration. Both an undefined night mode and night mode "no" count as light.
		return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
				!= Configuration.UI_MODE_NIGHT_YES;
	}
	public static int resolveThemeColor(Activity activity, int colorAttr) {
		TypedValue typedValue = new TypedValue();
		activity.getTheme().resolveAttribute(colorAttr, typedValue, true);
		return typedValue.data;
	}
	/**
	 * Lists the R.style names whose themes fit mode. With 'l', styles whose background is darker
	 * than their foreground are dropped. With 'd', styles whose background is brighter are
	 * dropped. Any other char applies no brightness filter, and equal brightness passes both
	 * modes.
	 */
	public static String[] getStylesForMode(Activity activity, char mode) {
		Resources resources = activity.getResources();
		String packageName = activity.getPackageName();
		
		Field[] ff = R.style.class.getFields();
		Vector pp = new Vector();
		

		for (Field ief : ff) {
			String name = ief.getName();
			int idTheme = resources.getIdentifier(name, "style", packageName);
			TypedArray arr = activity.getResources().obtainTypedArray(idTheme);
			// A style counts as a full theme only when its array holds at least 100 entries.
			// Smaller styles are skipped before any color is read.
			boolean notFullTheme = arr.length() < 100;
			arr.recycle();
			
			// Only full themes are listed
			if(notFullTheme) {
				continue;
			}

			// Colors come from the candidate style id, not from the theme applied to the activity.
			// A missing attribute falls back to 0.
			TypedArray themeBackgroundID = activity.getTheme().obtainStyledAttributes(idTheme, new int[] { android.R.attr.colorBackground });
			int backgroundColor = themeBackgroundID.getColor(0, 0);
			themeBackgroundID.recycle();

			TypedArray themeForegroundID = activity.getTheme().obtainStyledAttributes(idTheme, new int[] { android.R.attr.colorForeground });
			int foregroundColor = themeForegroundID.getColor(0, 0);
			themeForegroundID.recycle();

			// Skip themes without both colors
			if(backgroundColor == 0 || foregroundColor == 0) {
				// A zero color means the style left it unset or set it to fully transparent black,
				// and such styles are never listed.
				continue;
			}
			
			int colorBackgroundScore = getBrightness(backgroundColor);
			int colorForegroundScore = getBrightness(foregroundColor);
			
			if (((colorBackgroundScore < colorForegroundScore) && mode=='l') || (colorBackgroundScore > colorForegroundScore && mode=='d')) {
				continue;
			}
			
			
			pp.add(name);
		}
		return (String[]) pp.toArray(new String[0]);
	}
	/**
	 * Averages the red, green and blue bytes, ignores alpha and rounds half up, so the result lies
	 * between 0 and 255. Example: 0xFF336699 gives (51 + 102 + 153) / 3 = 102.0, which returns
	 * 102.
	 */
	public static int getBrightness(int color) {
		int nR = (color>>16) & 0x00FF;
		int nG = (color>>8) & 0x0000FF;
		int nB = (color) & 0x000000FF;

		float lightValue = (nR+nG+nB)/3f;

		return (int)(lightValue + .5f);
	}
	
	public static boolean isLoggableTag(String tag) {
		tag = truncateTag(tag);
		return isLoggable(tag, Log.DEBUG);
	}
	public static String truncateTag(String tag) {
		// On API 25 and below, Log.isLoggable rejects tags longer than 23 characters, so such tags
		// are cut to their first 23. Later versions get the tag unchanged.
		if(Build.VERSION.SDK_INT <= 25 && tag.length() > 23) {
			tag = tag.substring(0, 23);
		}
		return tag;
	}
	public static void debugLog(String tag, String message) {
		tag = truncateTag(tag);
		if (isLoggable(tag, Log.DEBUG)) {
			Log.d(tag, message);
		}
	}
	public static void warn(String tag, String message) {
		tag = truncateTag(tag);
		if (isLoggable(tag, Log.WARN)) {
			Log.w(tag, message);
		}
	}
	public static void warnWithError(String tag, String message, Throwable t) {
		tag = truncateTag(tag);
		if (isLoggable(tag, Log.WARN)) {
			Log.w(tag, message, t);
		}
	}
	public static void errorLog(String tag, String message) {
		tag = truncateTag(tag);
		if (isLoggable(tag, Log.ERROR)) {
			Log.e(tag, message);
		}
	}
	public static void errorLogWithThrowable(String tag, String message, Throwable t) {
		tag = truncateTag(tag);
		if (isLoggable(tag, Log.ERROR)) {
			Log.e(tag, message, t);
		}
	}
	
	/**
	 * Multiplies, rotates the 32-bit product left by 15 bits, then multiplies again. Both products
	 * wrap on overflow, as Java int arithmetic does.
	 */
	public static int hashMix(int i) {
		return Integer.rotateLeft(i * 0xcc9e2d51, 15) * 0x1b873593;
	}

	/** Size in bytes */
	public static int sizeOfEncoding(String encoding) {
		switch (encoding) {
			case "uint8":
				return 1;
			case "uint16_le":
			case "uint16_be":
				return 2;
			case "uint32_le":
			case "uint32_be":
				return 4;
		}
		// Unknown names, including the right name in different case, give 0. That is the same case
		// in which encodeInteger returns an empty array.
		return 0;
	}

	/**
	 * Keeps only the low 8, 16 or 32 bits of val, so larger values are cut without an error.
	 * Example: 0x1234 becomes {0x34, 0x12} for uint16_le and {0x12, 0x34} for uint16_be.
	 */
	public static byte[] encodeInteger(String encoding, long val) {
		switch (encoding) {
			case "uint8":
				return new byte[] { (byte) (val & 0xFF) };
			case "uint16_le":
				return new byte[] { (byte) (val & 0xFF), (byte) ((val >> 8) & 0xFF) };
			case "uint16_be":
				return new byte[] { (byte) ((val >> 8) & 0xFF), (byte) (val & 0xFF) };
			case "uint32_le":
				return new byte[] { (byte) (val & 0xFF), (byte) ((val >> 8) & 0xFF), (byte) ((val >> 16) & 0xFF), (byte) ((val >> 24) & 0xFF) };
			case "uint32_be":
				return new byte[] { (byte) ((val >> 24) & 0xFF), (byte) ((val >> 16) & 0xFF), (byte) ((val >> 8) & 0xFF), (byte) (val & 0xFF) };
		}
		return new byte[0];
	}

	/**
	 * Puts an underscore before each uppercase character and lowercases it. Example: "userName"
	 * becomes "user_name". A leading capital also gets one, so "Id" becomes "_id".
	 */
	public static final String toSnakeCase(String string) {
		StringBuilder b = new StringBuilder();

		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);

			if (Character.isUpperCase(c)) {
				b.append("_");
			}

			b.append(Character.toLowerCase(c));
		}

		return b.toString();
	}

	public static String escapeProtoString(ByteString bytes) {
		StringBuilder sb = new StringBuilder(bytes.size());
		for (int i = 0; i < bytes.size(); i++) {
			// byteAt returns a signed byte, so bytes from 0x80 upward arrive as negative ints and
			// fall to the octal branch.
			int b = bytes.byteAt(i);
			switch (b) {
				// Java does not recognize \a or \v, apparently.
				case 0x07:
					sb.append("\\a");
					break;
				case '\b':
					sb.append("\\b");
					break;
				case '\f':
					sb.append("\\f");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				case '\t':
					sb.append("\\t");
					break;
				case 0x0b:
					sb.append("\\v");
					break;
				case '\\':
					sb.append("\\\\");
					break;
				case '\'':
					sb.append("\\\'");
					break;
				case '"':
					sb.append("\\\"");
					break;
				default:
					if (b >= 0x20 && b <= 0x7e) {
						sb.append((char) b);
					} else {
						sb.append('\\');
						// Writes the low eight bits as three octal digits. Example: byte 0xE9
						// arrives as -23. Its low byte is 233 = 3*64 + 5*8 + 1, so the output is
						// \351.
						sb.append((char) ('0' + ((b >>> 6) & 3)));
						sb.append((char) ('0' + ((b >>> 3) & 7)));
						sb.append((char) ('0' + (b & 7)));
					}
					break;
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null when b64 is blank or when decoding or parsing throws. b64 itself must not be
	 * null, since trim is called on it.
	 */
	public static ProtoMessage parseBase64Proto(ProtoParser proto, String b64) {
		ProtoMessage message = null;
		if (!b64.trim().isEmpty()) {
			// Parsing proto
			try {
				byte[] bytesArrayFromb64 = Base64.decode(b64, Base64.NO_WRAP);
				message = proto.parse(bytesArrayFromb64);
			} catch (Exception e) {
				Logger.log("Couldn't decode proto in preflist " + e.getMessage());
			}
		}

		return message;
	}

	public static void openAction(Activity activity, String action, int requestId) {
		if (TextUtils.isEmpty(action)) {
			return;
		}

		ActiveReporter tracker;
		// The shared reporter is created lazily under the class lock, so concurrent callers get one
		// instance.
		synchronized (ActiveReporter.class) {
			if (ActiveReporter.instance == null) {
				ActiveReporter.instance = new ActiveReporter(0);
			}
			tracker = ActiveReporter.instance;
		}
		// The report comes before dispatch, so actions that then fail to open are still counted.
		tracker.report("app_alert_action");

		if(action.startsWith("offerwall://")) {
			ActionBuilder options = new ActionBuilder();
			options.setName(l1_2.B(requestId));
			ShowRequest request = new ShowRequest(new InterstitialOptions(options), AdSize.APP_ALERT);
			AlertDispatcher.show(activity, request);
		} else {
			Context _activity = activity;
			if(_activity == null) {
				_activity = AppContext.context;
			}
			
			if(action.startsWith("activity://")) {
				String act = action.substring(String.valueOf("activity://").length());
				try {
					Class cls = Class.forName(act);
					Intent _intent = new Intent(_activity, cls);
					// Starting an activity from a context that is not an Activity needs
					// FLAG_ACTIVITY_NEW_TASK. The flag is therefore set exactly when the fallback
					// context is used.
					if(activity == null) {
						_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					if(activity != null) {
						activity.startActivity(_intent);
					} else {
						AppContext.context.startActivity(_intent);
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					return;
				}
			} else {
				try {
					// Uri.parse does not validate its input. A malformed action fails only when no
					// activity can handle the intent, and that case shows the toast below.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
					if(activity == null) {
						browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					if(activity != null) {
						activity.startActivity(browserIntent);
					} else {
						AppContext.context.startActivity(browserIntent);
					}
				} catch(ActivityNotFoundException e) {
					Toast.makeText(_activity, "Couldn't open URL", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		
	}

	/**
	 * Appends one line per value: a List is flattened into repeated lines under the same name, and
	 * each line starts with a newline and tabLevel spaces. Example: appendField(sb, 2, "id", 5)
	 * appends "\n  id: 5". fieldObject must not be null, since the last branch calls toString on
	 * it.
	 */
	public static final void appendField(StringBuilder builder, int tabLevel, String fieldName, Object fieldObject) {
		if (fieldObject instanceof List) {
			for (Object listObj : (List<?>) fieldObject) {
				appendField(builder, tabLevel, fieldName, listObj);
			}
			return;
		}

		builder.append('\n');
		for (int i = 0; i < tabLevel; i++) {
			builder.append(' ');
		}
		builder.append(fieldName);
		if (fieldObject instanceof String) {
			builder.append(": \"");
			// Strings are encoded as UTF-8 first, so non-ASCII characters print as octal escapes
			// of their bytes.
			builder.append(escapeProtoString(ByteString.copyFrom(((String) fieldObject).getBytes(StandardCharsets.UTF_8))));
			builder.append('"');
		} else if (fieldObject instanceof ByteString) {
			builder.append(": \"");
			builder.append(escapeProtoString((ByteString) fieldObject));
			builder.append('"');
		} else if (fieldObject instanceof ProtoMessage) {
			// Nested messages print two spaces deeper, and the closing brace goes on its own line
			// at this field's indent.
			builder.append(" {");
			appendMessage((ProtoMessage) fieldObject, builder, tabLevel + 2);
			builder.append('\n');
			for (int i = 0; i < tabLevel; i++) {
				builder.append(' ');
			}
			builder.append("}");
		} else {
			builder.append(": ");
			builder.append(fieldObject.toString());
		}
	}

	/**
	 * Reads fields through reflection over the message class's declared methods. For a field X it
	 * pairs getX with setX, hasX and getXList, then prints the value through appendField.
	 */
	public static void appendMessage(ProtoMessage thisMessage, StringBuilder builder, int tabLevel) {
		HashMap<String, Method> accessors = new HashMap<>();
		HashMap<String, Method> mutators = new HashMap<>();
		// A sorted set, so fields print in alphabetical order of getter name, not in declaration
		// order.
		TreeSet<String> getterNames = new TreeSet<>();
		for (Method method : thisMessage.getClass().getDeclaredMethods()) {
			// Every declared method is recorded by name, with later overloads replacing earlier
			// ones. Only zero-argument methods count as accessors.
			mutators.put(method.getName(), method);
			if (method.getParameterTypes().length == 0) {
				accessors.put(method.getName(), method);
				if (method.getName().startsWith("get")) {
					getterNames.add(method.getName());
				}
			}
		}

		for (String getter : getterNames) {
			String name = getter.replaceFirst("get", "");
			// A repeated field is detected by its getXList accessor. Example: "getTagsList" yields
			// listName "tags", and each element prints as a "tags" line. OrBuilderList views are
			// skipped.
			if (name.endsWith("List") && !name.endsWith("OrBuilderList")) {
				String listName = name.substring(0, 1).toLowerCase() + name.substring(1, name.length() - 4);
				Method accessor = accessors.get("get" + name);
				if (accessor != null) {
					appendField(builder, tabLevel, toSnakeCase(listName), ProtoMessage.invoke(accessor, thisMessage));
					continue;
				}
			}

			// Other fields print only when a method named setX exists on the class, so getters
			// without a matching setter are dropped.
			if (mutators.get("set" + name) == null) {
				continue;
			}

			// getXBytes is skipped when getX also exists, so a string field is not printed twice,
			// once as text and once as bytes.
			if (name.endsWith("Bytes") && accessors.containsKey("get" + name.substring(0, name.length() - 5))) {
				continue;
			}

			String camelCaseName = name.substring(0, 1).toLowerCase() + name.substring(1);
			Method accessor = accessors.get("get" + name);
			// When a hasX method exists, its answer alone decides. Without one, a value equal to
			// its type's default is left out: false, 0, an empty string or bytes, the default
			// instance, or enum ordinal 0.
			Method presenceChecker = accessors.get("has" + name);
			if (accessor != null) {
				Object value = ProtoMessage.invoke(accessor, thisMessage);
				boolean print;
				if (presenceChecker == null) {
					if (value instanceof Boolean) {
						print = (Boolean) value != false;
					} else if (value instanceof Integer) {
						print = (Integer) value != 0;
					} else if (value instanceof Float) {
						print = (Float) value != 0;
					} else if (value instanceof Double) {
						print = (Double) value != 0;
					} else if (value instanceof String) {
						print = !value.equals("");
					} else if (value instanceof ByteString) {
						print = !value.equals(ByteString.EMPTY);
					} else if (value instanceof ProtoMessage) {
						// The comparison is by reference, so only the shared default instance
						// itself counts as unset.
						print = !(value == ((ProtoMessage) value).getDefaultInstance());
					} else if (value instanceof Enum) {
						print = !(((Enum) value).ordinal() == 0);
					} else {
						print = true;
					}
				} else {
					print = (Boolean) ProtoMessage.invoke(presenceChecker, thisMessage);
				}
				if (print) {
					appendField(builder, tabLevel, toSnakeCase(camelCaseName), value);
				}
			}
		}
	}

	public static boolean objectsEqual(Object obj1, Object obj2) {
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}
	public static void checkNotNull(Object object) {
		if(object == null) {
			NullPointerException e = new NullPointerException();
			trimStackTrace(e);
			throw e;
		}
	}
	/**
	 * Example: name "view" gives the message "view must not be null".
	 */
	public static void checkNotNullParam(Object object, String name) {
		if(object == null) {
			NullPointerException e = new NullPointerException(name.concat(" must not be null"));
			trimStackTrace(e);
			throw e;
		}
	}

	/**
	 * Binary search over the first size elements of a sorted array.
	 *
	 * @return the index of the value, or the bitwise complement of its insertion point.
	 */
	public static int binarySearchInts(int size, int value, int[] array) {
		// Only indexes 0 to size-1 are read, and they must be sorted ascending. Example: {1, 3, 5}
		// with size 3 and value 4 ends with lo at 2 and returns ~2, which is -3; the caller
		// recovers insertion point 2 as ~result. A size of 0 returns -1.
		int lo = 0;
		int hi = size - 1;

		while (lo <= hi) {
			// The unsigned shift halves the sum correctly even when lo + hi overflows int.
			final int mid = (lo + hi) >>> 1;
			final int midVal = array[mid];

			if (midVal < value) {
				lo = mid + 1;
			} else if (midVal > value) {
				hi = mid - 1;
			} else {
				return mid;  // value found
			}
		}
		return ~lo;  // value not present
	}

	/**
	 * Binary search over the first size elements of a sorted array.
	 *
	 * @return the index of the value, or the bitwise complement of its insertion point.
	 */
	public static int binarySearchLongs(long[] array, int size, long value) {
		// Same algorithm as binarySearchInts, but the arguments come in the order array, size,
		// value.
		int lo = 0;
		int hi = size - 1;

		while (lo <= hi) {
			final int mid = (lo + hi) >>> 1;
			final long midVal = array[mid];

			if (midVal < value) {
				lo = mid + 1;
			} else if (midVal > value) {
				hi = mid - 1;
			} else {
				return mid;  // value found
			}
		}
		return ~lo;  // value not present
	}

	/**
	 * Throws IllegalStateException unless the current thread's looper is the handler's looper. A
	 * thread with no looper appears in the message as "null current looper".
	 */
	public static void assertLooper(ThreadHandler expectedThread) {
		Looper actualLooper = Looper.myLooper();
		if (actualLooper != expectedThread.getLooper()) {
			String actualLooperThreadName =
					(actualLooper != null)
							? actualLooper.getThread().getName()
							: "null current looper";
			String expectedLooperThreadName = expectedThread.getLooper().getThread().getName();
			throw new IllegalStateException(
					"Must be called on "
							+ expectedLooperThreadName
							+ " thread, but got "
							+ actualLooperThreadName
							+ ".");
		}
	}


	/**
	 * Unlike checkNotNull and checkNotNullParam, this check and checkNotNullReference throw
	 * without trimming the stack trace.
	 */
	public static void checkNotNullMessage(Object reference, String message) {
		if (reference == null) {
			throw new NullPointerException(message);
		}
	}

	public static void checkNotNullReference(Object reference) {
		if (reference == null) {
			throw new NullPointerException(String.valueOf("null reference"));
		}
	}

	/**
	 * Builds its message from the caller's frame. The first loop skips frames before this class,
	 * such as the getStackTrace call itself. The second skips this class's own frames, so the
	 * frame that remains is the method that passed null.
	 */
	public static void checkNotNullParameter(Object object, String name) {
		if (object == null) {
			StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
			String className = AppUtils.class.getName();
			int index = 0;
			while (!stackTraceElements[index].getClassName().equals(className)) {
				index++;
			}
			while (stackTraceElements[index].getClassName().equals(className)) {
				index++;
			}
			StackTraceElement e = stackTraceElements[index];
			String message = "Parameter specified as non-null is null: method " + e.getClassName() + "." + e.getMethodName() + ", parameter " + name;
			NullPointerException exception = new NullPointerException(message);
			trimStackTrace(exception);
			throw exception;
		}
	}

	/** Expands packed 1-bit pixels, most significant bit first, to white or black colors. */
	public static void unpackMonochrome(byte[] data, int[] pixels) {
		// Pixel i reads byte i / 8 at bit 7 - i % 8, so data must hold at least ceil(pixels.length
		// / 8) bytes. Example: data[0] = 0xA0 (binary 10100000) makes pixels 0 and 2 white and
		// pixels 1 and 3 to 7 black.
		int bit = 0;
		for (int i = 0; i < pixels.length; i++) {
			int bitIndex = i % 8;
			if (bitIndex == 0) {
				bit = data[i / 8] & 0x80;
			}
			if (bitIndex == 1) {
				bit = data[i / 8] & 0x40;
			}
			if (bitIndex == 2) {
				bit = data[i / 8] & 0x20;
			}
			if (bitIndex == 3) {
				bit = data[i / 8] & 0x10;
			}
			if (bitIndex == 4) {
				bit = data[i / 8] & 0x08;
			}
			if (bitIndex == 5) {
				bit = data[i / 8] & 0x04;
			}
			if (bitIndex == 6) {
				bit = data[i / 8] & 0x02;
			}
			if (bitIndex == 7) {
				bit = data[i / 8] & 0x01;
			}
			// bit holds the masked value, not 0 or 1, so any nonzero result counts as set.
			if (bit > 0) {
				pixels[i] = 0xFFFFFFFF;
			} else {
				pixels[i] = 0xFF000000;
			}
		}
	}

	/** Expands packed 4-bit gray levels, high nibble first, to gray colors. */
	public static void unpackGrayscale(byte[] data, int[] pixels) {
		// Pixel i reads byte i / 2, so data must hold at least ceil(pixels.length / 2) bytes.
		for (int i = 0; i < pixels.length; i++) {
			// The & 0xF drops the sign bits that >> copies from negative bytes. Example: byte 0x3C
			// gives level 3 for the even pixel and level 12 for the odd one.
			int level = (i % 2 == 0 ? data[i / 2] >> 4 : (int) data[i / 2]) & 0xF;
			// Level n becomes opaque gray with each channel equal to n * 17, from black at 0 to
			// white at 15. Example: level 3 gives 0xFF333333 and level 12 gives 0xFFCCCCCC.
			if (level == 0) {
				pixels[i] = 0xFF000000;
			} else if (level == 1) {
				pixels[i] = 0xFF111111;
			} else if (level == 2) {
				pixels[i] = 0xFF222222;
			} else if (level == 3) {
				pixels[i] = 0xFF333333;
			} else if (level == 4) {
				pixels[i] = 0xFF444444;
			} else if (level == 5) {
				pixels[i] = 0xFF555555;
			} else if (level == 6) {
				pixels[i] = 0xFF666666;
			} else if (level == 7) {
				pixels[i] = 0xFF777777;
			} else if (level == 8) {
				pixels[i] = 0xFF888888;
			} else if (level == 9) {
				pixels[i] = 0xFF999999;
			} else if (level == 10) {
				pixels[i] = 0xFFAAAAAA;
			} else if (level == 11) {
				pixels[i] = 0xFFBBBBBB;
			} else if (level == 12) {
				pixels[i] = 0xFFCCCCCC;
			} else if (level == 13) {
				pixels[i] = 0xFFDDDDDD;
			} else if (level == 14) {
				pixels[i] = 0xFFEEEEEE;
			} else {
				pixels[i] = 0xFFFFFFFF;
			}
		}
	}
}
