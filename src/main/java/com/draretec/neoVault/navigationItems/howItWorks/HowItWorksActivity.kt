/*
 * The screen builds a list of question and answer items from two string arrays and shows it
 * through HowItWorksAdapter.
 */
package com.draretec.neoVault.navigationItems.howItWorks

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.draretec.neoVault.BaseActivity
import com.draretec.neoVault.R
import explore.ExploreObject
import explore.HowItWorksAdapter

class HowItWorksActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_it_works)
        // Each question is shown as the item's name and its answer as the album line
        val questions = resources.getStringArray(R.array.how_it_works_questions)
        val answers = resources.getStringArray(R.array.how_it_works_answers)
        val items = ArrayList<ExploreObject>()
        // Items are paired by index. If the answers array is shorter than the questions array,
        // this throws ArrayIndexOutOfBoundsException, and extra answers are ignored. The first
        // field stays empty.
        questions.forEachIndexed { i, question -> items.add(ExploreObject("", question, answers[i])) }
        findViewById<RecyclerView>(R.id.recycler).adapter = HowItWorksAdapter(items)
    }
}
