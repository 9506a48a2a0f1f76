/*
 * Collects a four-digit OTP over four single-character fields and sends it through submitOTP,
 * while showing the message passed in from Login. A watcher on each field moves focus forward on
 * input and back on deletion, using the shared txt array. A two-minute countdown labels the resend
 * control. Only after the countdown ends does a tap call submitLogin again with LocalConf.idKantor
 * and restart the timer. successCheckOTP opens Splashscreen and closes this screen.
 */
package com.jalvario.richabsensi

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalvario.base.Base
import com.jalvario.base.LocalConf
import com.jalvario.richabsensi.databinding.ActivityOtpBinding

class Otp : AppCompatActivity() {
    private lateinit var binding: ActivityOtpBinding

    lateinit var otp: TextView
    lateinit var otptime: TextView
    lateinit var _b: Base
    var counter = 0
    /**
     * Gates resending: true while the countdown runs, false once it finishes.
     */
    var isticking = true
    private var countDown: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        _b = Base(this)

        binding.msg.text = intent.getStringExtra("msg")

        // The PIN fields are kept in this screen so GenericTextWatcher can move focus between
        // them. They must be assigned before any watcher runs.
        txt = arrayOf(
            findViewById(R.id.pin1),
            findViewById(R.id.pin2),
            findViewById(R.id.pin3),
            findViewById(R.id.pin4)
        )

        txt[0].addTextChangedListener(GenericTextWatcher(txt[0]))
        txt[1].addTextChangedListener(GenericTextWatcher(txt[1]))
        txt[2].addTextChangedListener(GenericTextWatcher(txt[2]))
        txt[3].addTextChangedListener(GenericTextWatcher(txt[3]))

        otptime = findViewById(R.id.otptime)
        otp = findViewById(R.id.otp)

        startCountDown()

        otptime.setOnClickListener{
            if(!isticking) {
                _b.get_r().submitLogin(LocalConf.idKantor)
                // The earlier timer has already finished at this point, so only one timer runs,
                // and countDown now refers to the new one.
                startCountDown()
            }
        }

        findViewById<View>(R.id.btn_login).setOnClickListener(View.OnClickListener {
            val s = txt[0].text
                .toString()+txt[1].text
                .toString()+txt[2].text
                .toString()+txt[3].text
            // An empty field shortens the joined string. For example, 1, 2, 3 and a blank field
            // give length 3, and nothing is sent.
            if (s.length != 4)
                return@OnClickListener

            _b.get_r().submitOTP(s)
        })
    }

    override fun onPause() {
        super.onPause()
        LocalConf.onActivityPaused("otp")
    }

    override fun onResume() {
        super.onResume()
        LocalConf.onActivityResumed("otp",this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks that would otherwise keep updating otptime after the screen is gone.
        countDown?.cancel()
    }

    fun successCheckOTP(){
        val intent = Intent(this, Splashscreen::class.java)
        // CLEAR_TOP closes any activities above an existing Splashscreen in the task, and finish
        // closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    lateinit var txt: Array<TextView>

    // moves focus between the PIN fields as digits are typed or deleted
    inner class GenericTextWatcher(val view: View) : TextWatcher {

        override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
        }

        override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
        }

        // Example: typing a digit in pin2 moves focus to pin3, and clearing pin2 moves it to pin1.
        // pin1 never moves focus back, and pin4 never moves it forward.
        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            when (view.id) {
                R.id.pin1 -> if (text.length == 1) txt[1].requestFocus()
                R.id.pin2 -> if (text.length == 1) txt[2].requestFocus() else if (text.isEmpty()) txt[0].requestFocus()
                R.id.pin3 -> if (text.length == 1) txt[3].requestFocus() else if (text.isEmpty()) txt[1].requestFocus()
                R.id.pin4 -> if (text.isEmpty()) txt[2].requestFocus()
            }
        }
    }

    fun startCountDown(){
        // Runs for 120000 ms with a tick every 1000 ms, which is two minutes.
        val timer: CountDownTimer = object : CountDownTimer(120000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {

                // Example: 65000 ms left gives minutes 1 and seconds 5, shown as 1:5 because
                // seconds are not padded.
                val minutes: Long = millisUntilFinished/1000/60
                val seconds: Int = (millisUntilFinished/1000%60).toInt()
                otptime.text = "$minutes:$seconds"

                counter++
                isticking = true
            }

            override fun onFinish() {
                otptime.text = "Kirim OTP"
                isticking = false
            }
        }
        timer.start()
        countDown = timer
    }
}
