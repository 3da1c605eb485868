// Stand-in for the view properties that Kotlin's Android extensions generated for layout/view_honor.xml
// (the plugin is gone from Kotlin 2): each property looks its view up by id (a view the layout lacks throws).
package kotlinx.android.synthetic.main.view_honor.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.torrono.ott.blkg.R

val View.descriptionTv: TextView get() = findViewById<TextView>(R.id.descriptionTv)!!
val View.focusBtn: View get() = findViewById<View>(R.id.focusBtn)!!
val View.medalIv: ImageView get() = findViewById<ImageView>(R.id.medalIv)!!
val View.nameTv: TextView get() = findViewById<TextView>(R.id.nameTv)!!
val View.obtainingStatus: View get() = findViewById<View>(R.id.obtainingStatus)!!
val View.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
val View.progressLl: LinearLayout get() = findViewById<LinearLayout>(R.id.progressLl)!!
val View.progressTv: TextView get() = findViewById<TextView>(R.id.progressTv)!!
val View.wearTv: TextView get() = findViewById<TextView>(R.id.wearTv)!!
