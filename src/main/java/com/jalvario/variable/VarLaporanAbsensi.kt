/*
 * Plain mutable holder of ten String fields; times, dates and warnaKeteranganUtama stay unparsed
 * text for callers to interpret.
 */
package com.jalvario.variable

class VarLaporanAbsensi(
    var statusHari:String,
    var jamMasuk:String,
    var jamPulang:String,
    var keteranganMasuk:String,
    var keteranganPulang:String,
    var keteranganUtama:String,
    var warnaKeteranganUtama:String,
    var tanggalLaporan: String,
    var namaHari:String,
    var tanggalHari:String){
}
