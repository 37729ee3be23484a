package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A time in milliseconds as the server's time strings give it ("yyyy-MM-dd HH:mm:ss", local time). */
fun Long.toDateString(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(this))
