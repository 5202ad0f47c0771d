/*
 * Collects a feedback email address and comment from the form and sends them with
 * `SendCommentTask`, and shows a banner ad. Each tap on submit reads both fields again. It then
 * checks, in order, that the email is valid, that the comment is long enough and that the device
 * is connected. The first check that fails shows its own toast and stops there. On success it
 * sends the values, copies the comment into the display text view and thanks the user.
 */
package com.ixritro.womenlehengacholiphotoeditor

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdRequest
import app.common.helpers.AppSettings
import app.common.helpers.SendCommentTask

class CommentActivity : AppCompatActivity() {

    var name = ""
    /**
     * `email` and `comment` are overwritten on every submit tap with the trimmed field text, so
     * they always hold the last attempt.
     */
    var email = ""
    var comment = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        try {

            setContentView(R.layout.activity_comment)

            findViewById<Button>(R.id.submit).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    // Trimming comes before validation, so surrounding spaces don't fail the email
                    // pattern, and a comment made only of spaces becomes empty.
                    email = findViewById<EditText>(R.id.emailedit).text.toString().trim()
                    comment = findViewById<EditText>(R.id.feedbackedit).text.toString().trim()

                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

                        // Needs at least two characters after trimming, so "a" is rejected but
                        // "ok" passes.
                        if (comment.length > 1) {

                            val settings = AppSettings()
                            if (settings.isConnected(this@CommentActivity)) {

                                val sendCommentTask = SendCommentTask()
                                // Arguments go in the order name, email, comment.
                                sendCommentTask.execute(name, email, comment)

                                val tv = findViewById<TextView>(R.id.display)

                                // The display only changes after a send was started, so it shows
                                // the last comment that passed every check.
                                tv.text = comment

                                Toast.makeText(this@CommentActivity, "Thank You.", Toast.LENGTH_LONG).show()


                            } else {

                                Toast.makeText(this@CommentActivity, "Please on Mobile Data/WiFi.", Toast.LENGTH_LONG).show()

                            }

                        } else {

                            Toast.makeText(this@CommentActivity, "Please enter Comment.", Toast.LENGTH_LONG).show()

                        }

                    } else {

                        Toast.makeText(this@CommentActivity, "Please enter valid email.", Toast.LENGTH_LONG).show()

                    }
                }
            })


            val ad = findViewById<AdView>(R.id.adView)
            val bld = AdRequest.Builder()
            ad.loadAd(bld.build())

        } catch (e: Exception) {

        }

    }

}
