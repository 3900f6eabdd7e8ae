/*
 * Wraps one item and, for a frame index, builds a list of a_2 pairs, each holding a key and that
 * entry's value at the index.
 */
package com.opensource.svgaplayer

import android.widget.ImageView

open class b(videoItem: l) {

    private val a: l = videoItem

    fun a(): l {
        return a
    }

    /**
     * With frameIndex 3, an entry whose list has 3 elements yields no pair.
     */
    fun a(frameIndex: Int): List<a_2> {
        return a.e().map {
            // sprites without a frame at this index or with no visible alpha are skipped
            var sprite = if (frameIndex < it.b().size && !(it.b()[frameIndex].a() <= 0.0)) {
                a_2(it.a(), it.b()[frameIndex])
            } else null
            sprite
        }.filterNotNull()
    }

    /**
     * Has an empty body, so calling it here does nothing unless a subclass overrides it.
     */
    open fun a(frameIndex: Int, scaleType: ImageView.ScaleType) {

    }

    inner class a_2(
        imageKey: String?,
        frameEntity: p
    ) {
        private val b: String? = imageKey
        private val c: p = frameEntity

        fun a(): String? {
            return b
        }

        fun b(): p {
            return c
        }
    }
}
