/*
 * Takes the device's last cached location from the GPS, network or passive provider, sends its
 * latitude and longitude to the remote lookup, and posts the returned address component to the
 * shared locationData. locateByGps does nothing when the GPS provider is off or a permission is
 * missing. requestLocation skips the GPS check and asks for fine location when a permission is
 * missing. Neither method asks for a fresh fix, so if no provider has a cached location, nothing
 * is posted.
 */
package com.hb.aldalin.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.api.RetrofitProvider
import com.hb.aldalin.bean.DetailLocation
import com.hb.aldalin.common.MyApp
import com.aldalin.util.launchTryCatchFinally
import com.aldalin.util.requestPermission

/**
 * A singleton, so every observer of locationData sees results from both entry points.
 */
object LocationHelper : ViewModel() {
    val locationData by lazy { MutableLiveData<DetailLocation>() }

    fun locateByGps(activity: Activity) {
        val locationManager =
            MyApp.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // 判断是否开启 GPS
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Returns before the permission checks, so no permission request and no post happen.
            return
        }

        val permission =
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)

        var location: Location? = null

        val permission2 =
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)

        // Both fine and coarse must be granted; otherwise location stays null and the method ends
        // quietly.
        if (permission == PackageManager.PERMISSION_GRANTED
            && permission2 == PackageManager.PERMISSION_GRANTED) {
            // Tries the providers in order GPS, network, passive; each returns only a cached fix
            // or null.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                // 尝试获取其他告诉位置服务的位置
                ?: locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
        }

        if (location != null) {
            val latitude = location.latitude
            val longitude = location.longitude
            launchTryCatchFinally({
                // Latitude comes first, joined by a comma and a space, e.g. "39.9, 116.4".
                val response = RetrofitProvider.getService().getCorrectAreasWithDefaults(location = "$latitude, $longitude")
                with(response) {
                    if (status == "0") {
                        // Status "0" with a null result posts nothing.
                        result?.let { detailLocation ->
                            locationData.postValue(detailLocation.addressComponent)
                        }
                    } else {
                        // Posts an empty DetailLocation so observers still get a value when the
                        // lookup status is not "0".
                        locationData.postValue(DetailLocation())
                    }
                }
            })
        }
    }

    fun requestLocation(activity: Activity) {
        val locationManager =
            MyApp.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val permission =
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)

        val permission2 =
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)

        if (permission == PackageManager.PERMISSION_GRANTED
            && permission2 == PackageManager.PERMISSION_GRANTED) {
            (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                // 尝试获取其他告诉位置服务的位置
                ?: locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER))?.let {
                val latitude = it.latitude
                val longitude = it.longitude
                launchTryCatchFinally({
                    val response = RetrofitProvider.getService().getCorrectAreasWithDefaults(location = "$latitude, $longitude")
                    with(response) {
                        if (status == "0") {
                            result?.let { detailLocation ->
                                locationData.postValue(detailLocation.addressComponent)
                            }
                        } else {
                            locationData.postValue(DetailLocation())
                        }
                    }
                })
            }
        } else {
            // Only fine location is requested here, and this call performs no lookup.
            activity.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }
}
