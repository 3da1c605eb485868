// Stand-in for the view properties that Kotlin's Android extensions generated for layout/fragment_game.xml
// (the plugin is gone from Kotlin 2): each property looks its view up by id (a view the layout lacks throws).
package kotlinx.android.synthetic.main.fragment_game.view

import android.view.View
import com.torrono.ott.blkg.R

val View.downloadGameBtn: View get() = findViewById<View>(R.id.downloadGameBtn)!!
val View.gameSongBtn: View get() = findViewById<View>(R.id.gameSongBtn)!!
val View.playGameBtn: View get() = findViewById<View>(R.id.playGameBtn)!!
