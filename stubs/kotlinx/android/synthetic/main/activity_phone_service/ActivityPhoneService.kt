// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_phone_service (one property per view id used).
package kotlinx.android.synthetic.main.activity_phone_service

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.dorrevik.cn.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.detail: TextView get() = findViewById(R.id.detail)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.tvHint: TextView get() = findViewById(R.id.tvHint)
