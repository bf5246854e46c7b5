package app.theme

import android.content.res.Configuration
import android.graphics.Color
import androidx.core.os.ConfigurationCompat
import java.io.File

/**
 * A list item whose rows are drawn from a colour palette and a cell pattern.
 *
 * @param palette	RRGGBB colour runs, then "Z", then the cell pattern.
 */
open class ColorSwatchItem(
		override val title: String,
		override val id: Int,
		override val columnCount: Int,
		override val isSelected: Boolean,
		override val subtitle: String,
		val width: Int, val height: Int,
		palette: String, 
		args: Map<String, String>
)
: ListItem(args) {
	val colors: IntArray
	val pattern: String
	init {
		// The palette must contain "Z", otherwise parts[1] is out of range.
		val parts = palette.split("Z").toTypedArray()
		// Example: "FF000000FF00" gives 2 colours.
		colors = IntArray(parts[0].length / 6)	// Assumes RRGGBB
		for (j in colors.indices) {
			colors[j] = Color.parseColor("#" + parts[0].substring(6 * j, 6 * j + 6))
		}
		pattern = parts[1]
	}
	/**
	 * Example: 3 colours give 5 rows.
	 */
	override val itemCount: Int get() = colors.size + 2
	override val imageUrl: Any? get() = "file:///android_asset" + File.separator + "images" + File.separator + id + ".png"
	/*
	 * Returns width, height, a last-row flag, then one colour per pattern cell (null when empty).
	 */
	override fun getRowData(row: Int): Any? {
		val data = arrayOfNulls<Int>(3 + pattern.length)
		data[0] = width; data[1] = height
		data[2] = if (row == itemCount - 1) 1 else 0
		for (j in 3 until pattern.length + 3) {
			// 'A' means transparent, 'B' means colours[0], and so on.
			val i = pattern[j-3].code - 65 	// 0 is transparent, first color 1
			if (i != 0) {
				// Before the last two rows, a cell with the row's own colour keeps it, lower
				// indices show gray and higher ones white. The last two rows show every colour.
				if ((row < itemCount - 2) && ((i - 1) != row)) {
				    if ((i - 1) < row) {
				    	data[j] = 0xFF888888.toInt()		// gray
				    } else {
				    	data[j] = 0xFFFFFFFF.toInt()		// white
				    }
				} else {
					data[j] = colors[i-1]
		}	}	}
		return data
	}
	override fun describe(context: Configuration): String {
		val s = super.describe(context)
		return if (s.isEmpty())
			java.lang.String.format(ConfigurationCompat.getLocales(context).get(0), "%d x %d", width, height)
		else ConfigurationCompat.getLocales(context).get(0).let {
			java.lang.String.format(it, "%s (%d x %d)", s, width, height)	
		}
	}
}
