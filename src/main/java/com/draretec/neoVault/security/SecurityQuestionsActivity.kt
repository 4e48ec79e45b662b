package com.draretec.neoVault.security

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.room.RoomSQLiteQuery
import app.collection.ui.ClickActionListener
import app.vault.database.SecureDaoImpl
import app.vault.database.SecureLiveData
import com.draretec.neoVault.BaseActivity
import com.draretec.neoVault.R
import com.draretec.neoVault.database.DatabaseClass
import lockscreen.SecureValuesObserver
import java.util.Locale

/**
 * Picks a security question and its answer; ClickActionListener kind 2 checks and saves them.
 * selectedQuestion is the index in QUESTIONS, -1 while none is chosen. With a question already
 * stored (only "Forgot" comes here then) it is shown, and only its stored answer goes on to the save.
 */
class SecurityQuestionsActivity : BaseActivity() {
    var answer: String = ""
    var selectedQuestion: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_security_questions)
        // "Forgot" on the lock screen comes here without an unlock, so the stored key is loaded here too.
        val dao = DatabaseClass.getDatabase(application).secureDao() as SecureDaoImpl
        SecureLiveData(dao, dao.__db.queryExecutor, RoomSQLiteQuery.acquire("SELECT * FROM SecureTable", 0))
            .liveData.observeForever(SecureValuesObserver.INSTANCE)
        val picker = findViewById<Spinner>(R.id.questionPicker)
        picker.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, listOf("Choose a question") + QUESTIONS)
        picker.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedQuestion = position - 1
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedQuestion = -1
            }
        }
        val prefs = getSharedPreferences("PhotoVaultSharedPref", MODE_PRIVATE)
        val storedQuestion = prefs.getInt("securityQuestion", -1)
        if (storedQuestion >= 0) {
            picker.setSelection(storedQuestion + 1)
            picker.isEnabled = false
        }
        val save = ClickActionListener(this, 2)
        findViewById<Button>(R.id.saveAnswer).setOnClickListener { view ->
            val typed = findViewById<EditText>(R.id.securityAnswer).text.toString()
            if (storedQuestion < 0 || typed.isEmpty() || typed.lowercase(Locale.getDefault()) == prefs.getString("SecurityAnswer", null)) {
                save.onClick(view)
            } else {
                Toast.makeText(this, "Wrong answer", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        val QUESTIONS = listOf(
            "What was the name of your first pet?",
            "In which city were you born?",
            "What was the name of your first school?",
            "What is your favourite film?"
        )
    }
}
