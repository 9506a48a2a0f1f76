package com.jalvario.richabsensi

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.jalvario.base.Base
import com.jalvario.base.Class_utils
import com.jalvario.base.LocalConf
import com.jalvario.richabsensi.databinding.ActivityDetailLaporanAbsensiBinding
import org.json.JSONObject

/**
 * One day of the attendance report (extra "tanggal"); the answer arrives through setDataDetail.
 */
class DetailLaporanAbsensi : AppCompatActivity() {

    private lateinit var binding: ActivityDetailLaporanAbsensiBinding
    private lateinit var base: Base
    /**
     * The date is empty when no "tanggal" extra is given, but the request is still sent.
     */
    var tanggal: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailLaporanAbsensiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        base = Base(this)
        tanggal = intent.getStringExtra("tanggal") ?: ""

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // The answer arrives later through setDataDetail.
        base.get_r().getDetailAbsensi(tanggal)
    }

    override fun onPause() {
        super.onPause()
        LocalConf.onActivityPaused("detaillaporanabsensi")
    }

    override fun onResume() {
        super.onResume()
        LocalConf.onActivityResumed("detaillaporanabsensi", this)
    }

    fun setDataDetail(dataserver: JSONObject) {
        val data = dataserver.optJSONObject("data")
        // Any status other than "200", or a missing data object, hides every section.
        if (dataserver.optString("status") != "200" || data == null) {
            // optString gives "" for a missing msg, which is why the fallback text is used.
            binding.statusAbsensi.text = dataserver.optString("msg").ifEmpty { "Data tidak ditemukan" }
            binding.layoutAbsensi.visibility = View.GONE
            binding.layoutIzin.visibility = View.GONE
            binding.layoutValidator.visibility = View.GONE
            binding.layoutWaktuApproval.visibility = View.GONE
            binding.layoutCatatan.visibility = View.GONE
            return
        }

        binding.statusAbsensi.text = data.optString("statusAbsensi")
        val warna = data.optString("warnaStatus")
        // The color must be in a form Color.parseColor accepts, such as "#RRGGBB". Any other
        // non-empty text throws.
        if (warna.isNotEmpty()) binding.blokwarna.setBackgroundColor(Color.parseColor(warna))
        binding.tanggal.text = data.optString("tanggal")
        binding.keteranganHari.text = data.optString("keteranganHari")

        val waktuMasuk = data.optString("waktuMasuk")
        val waktuPulang = data.optString("waktuPulang")
        binding.waktuMasuk.text = waktuMasuk
        binding.keteranganMasuk.text = data.optString("keteranganMasuk")
        binding.waktuPulang.text = waktuPulang
        binding.keteranganPulang.text = data.optString("keteranganPulang")
        // The attendance section is shown when either time is present. Its photos are set even
        // while it is hidden.
        binding.layoutAbsensi.visibility = visibleIf(waktuMasuk.isNotEmpty() || waktuPulang.isNotEmpty())
        showFoto(binding.fotoMasuk, data.optString("fotoMasuk"))
        showFoto(binding.fotoPulang, data.optString("fotoPulang"))

        val keteranganIzin = data.optString("keteranganIzin")
        binding.keteranganIzin.text = keteranganIzin
        binding.izinTanggalWaktu.text = data.optString("izinTanggalWaktu")
        // The leave section depends only on keteranganIzin.
        binding.layoutIzin.visibility = visibleIf(keteranganIzin.isNotEmpty())
        showFoto(binding.fotoIzin, data.optString("fotoIzin"))

        val userValidasi = data.optString("userValidasi")
        val tanggalWaktuValidasi = data.optString("tanggalWaktuValidasi")
        binding.userValidasi.text = userValidasi
        binding.tanggalWaktuValidasi.text = tanggalWaktuValidasi
        // The validator and the approval time are shown independently of each other.
        binding.layoutValidator.visibility = visibleIf(userValidasi.isNotEmpty())
        binding.layoutWaktuApproval.visibility = visibleIf(tanggalWaktuValidasi.isNotEmpty())

        val catatan = data.optString("catatan")
        binding.catatan.text = catatan
        binding.layoutCatatan.visibility = visibleIf(catatan.isNotEmpty())
    }

    private fun visibleIf(show: Boolean): Int = if (show) View.VISIBLE else View.GONE

    /** The app keeps the photos it took; a photo from another device is simply not shown. */
    private fun showFoto(view: ImageView, name: String) {
        // An empty name leaves the view's current image in place.
        if (name.isEmpty()) return
        // A photo not found in local storage gives null, and the view is left unchanged.
        Class_utils.getImageFromStorage(name)?.let { view.setImageBitmap(it) }
    }
}
