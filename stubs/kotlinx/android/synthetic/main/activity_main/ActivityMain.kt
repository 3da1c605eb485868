// Stand-in for the view properties that Kotlin's Android extensions generated for layout/activity_main.xml
// (the plugin is gone from Kotlin 2): each property looks its view up by id (a view the layout lacks throws).
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.torrono.ott.blkg.biz.main.widget.MainActivityRootLayout
import com.torrono.ott.blkg.biz.main.widget.NavigationRecyclerView
import com.torrono.ott.blkg.R

val Activity.rootView: MainActivityRootLayout get() = findViewById<MainActivityRootLayout>(R.id.rootView)!!
val Activity.chooseASongBtn: View get() = findViewById<View>(R.id.chooseASongBtn)!!
val Activity.container: FrameLayout get() = findViewById<FrameLayout>(R.id.container)!!
val Activity.ivHasOrder: View get() = findViewById<View>(R.id.ivHasOrder)!!
val Activity.logo: View get() = findViewById<View>(R.id.logo)!!
val Activity.logo_xiaomi: View get() = findViewById<View>(R.id.logo_xiaomi)!!
val Activity.orderBtn: ImageView get() = findViewById<ImageView>(R.id.orderBtn)!!
val Activity.tabRv: NavigationRecyclerView get() = findViewById<NavigationRecyclerView>(R.id.tabRv)!!
