// Stand-in for the view properties that Kotlin's Android extensions generated for layout/activity_guess_what_you_like.xml
// (the plugin is gone from Kotlin 2): each property looks its view up by id (a view the layout lacks throws).
package kotlinx.android.synthetic.main.activity_guess_what_you_like

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.torrono.ott.blkg.R

val Activity.hintTv: TextView get() = findViewById<TextView>(R.id.hintTv)!!
val Activity.pos1Iv: ImageView get() = findViewById<ImageView>(R.id.pos1Iv)!!
val Activity.pos1Tv: TextView get() = findViewById<TextView>(R.id.pos1Tv)!!
val Activity.pos2Iv: ImageView get() = findViewById<ImageView>(R.id.pos2Iv)!!
val Activity.pos2Tv: TextView get() = findViewById<TextView>(R.id.pos2Tv)!!
val Activity.pos3Iv: ImageView get() = findViewById<ImageView>(R.id.pos3Iv)!!
val Activity.pos3Tv: TextView get() = findViewById<TextView>(R.id.pos3Tv)!!
val Activity.pos4Iv: ImageView get() = findViewById<ImageView>(R.id.pos4Iv)!!
val Activity.pos4Tv: TextView get() = findViewById<TextView>(R.id.pos4Tv)!!
val Activity.pos5Iv: ImageView get() = findViewById<ImageView>(R.id.pos5Iv)!!
val Activity.pos5Tv: TextView get() = findViewById<TextView>(R.id.pos5Tv)!!
