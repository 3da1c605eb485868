/*
 * A focusable list row that inflates a song layout into itself and, through bindData, shows a
 * title, an artist and a cover image loaded with rounded corners.
 */
package com.torrono.ott.blkg.biz.dynamic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.torrono.ott.blkg.R
import com.torrono.ott.blkg.utils.ImageHelper

import kotlinx.android.synthetic.main.item_player_and_song_list.view.*
import org.jetbrains.anko.dimen

class SongItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this frame as root attaches the layout as its child and returns the frame, so
     * the avatar and text views resolve inside it.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.item_player_and_song_list, this)

    init {
        this.isFocusable = true
        this.isFocusableInTouchMode = true
    }

    fun bindData(avatarUrl: String, title: String, artist: String) {
        ImageHelper.INSTANCE.loadRoundCorner(
            getContext(),
            avatarUrl, context.dimen(R.dimen.px6),
            view.avatar
        )
        view.songNameTv.text = title
        view.artistNameTv.text = artist
    }
}
