// Stand-in for the view properties that Kotlin's Android extensions generated for layout/item_player_and_song_list.xml
// (the plugin is gone from Kotlin 2): each property looks its view up by id (a view the layout lacks throws).
package kotlinx.android.synthetic.main.item_player_and_song_list.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torrono.ott.blkg.R

val View.artistNameTv: TextView get() = findViewById<TextView>(R.id.artistNameTv)!!
val View.avatar: ImageView get() = findViewById<ImageView>(R.id.avatar)!!
val View.songNameTv: TextView get() = findViewById<TextView>(R.id.songNameTv)!!
