/*
 * Collects a mileage number and a photo in a dialog, then records the reading against one or more
 * job numbers. setUpView binds the views and loads the last stored mileage for the first job.
 * getImage shows whatever photo file the "CAMERA_FORCE_CTI" preferences name, and tapping the
 * image opens ItemCameraScheduleActivity, after which getImage runs again. Saving goes through
 * validateData, which checks the number and the photo before writing the reading to preferences
 * and the repository, calling onPositiveClick and closing. The dialog needs listJobNo to be
 * non-empty and lastMileage to be loaded before any image refresh.
 */
package com.calnetia.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.calnetia.R
import com.calnetia.model.QualityImage
import com.calnetia.repository.CTIRepository
import com.calnetia.skyfrog.ItemCameraScheduleActivity
import com.calnetia.utils.ConstanstURL
import com.calnetia.utils.LOG
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * listJobNo must hold at least one entry, because setUpView reads its first element with first(),
 * which throws on an empty list. isSchedule lifts the rule that a new reading may not be below the
 * last one, and onPositiveClick runs only after a save that passes validation.
 */
class ImageMileageUploadDialog(private val listJobNo : ArrayList<String> = arrayListOf(), private val isSchedule: Boolean = false, private val onPositiveClick: () -> Unit = {}) : DialogFragment()
{
    lateinit var ivMile: ImageView
    lateinit var etMile: EditText
    lateinit var saveButton: Button
    lateinit var cancelButton: Button

    lateinit var tvLastMileage: TextView
    var TAKE_PICTURE: Int = 200
    // Photo decoded by getImage; while it is null, validateData refuses to save.
    var bitmap: Bitmap? = null
    var imageSignMileUri: Uri? = null
    var longEdge: Int = 640
    var shortEdge: Int = 480
    var fileNameImageMile: String = ""
    // Lower bound for a new reading and the source of the hint text, read once in setUpView from
    // the repository for the first job number.
    var lastMileage = 0.0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.cti_sign_dialog, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // A dialog that the system recreates has lost what it was opened with, so it closes.
        if (savedInstanceState != null)
        {
            dismiss()
            return
        }
        // setUpView must run before getImage, since getImage writes into the bound views and
        // formats lastMileage.
        setUpView(view)
        setOnclickListener()
        getImage()
    }

    // Launches the given activity with request code 0; onActivityResult handles the return without
    // checking that code.
    private fun IntentToOtherActivity(otherClass: Class<*>?)
    {
        val intent = Intent(requireContext(), otherClass)

        intent.putExtra("CAMERA_TYPE", "CAMERA_FORCE_CTI")
        startActivityForResult(intent, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the photo whatever the request or result code, so a cancelled capture still
        // shows the file currently named in preferences, or the placeholder if it cannot be
        // decoded.
        getImage()
    }

    private fun setUpView(view: View)
    {
        // Back press or an outside tap then closes the dialog without saving and without calling
        // onPositiveClick.
        isCancelable = true
        etMile = view.findViewById(R.id.etMIleSign)
        ivMile = view.findViewById(R.id.ivMileSign)
        saveButton = view.findViewById(R.id.saveButtonSign)
        cancelButton = view.findViewById(R.id.deleteButtonSign)

        tvLastMileage = view.findViewById(R.id.tvLastMileage)
        // Only the first job's last mileage is read, even when several jobs are updated on save.
        lastMileage = CTIRepository(context).getLastMileage(listJobNo.first())
    }

    private fun setOnclickListener()
    {
        saveButton.setOnClickListener {
            validateData()
        }

        cancelButton.setOnClickListener{
            dismiss()
        }
        ivMile.setOnClickListener {
            IntentToOtherActivity(ItemCameraScheduleActivity::class.java)
        }
    }

    private fun getImage()
    {
        val pref = requireContext().getSharedPreferences("CAMERA_FORCE_CTI", Context.MODE_PRIVATE)
        // When no filename is stored, the default "-" is used as the file name; unless such a file
        // exists, decoding fails and the placeholder is shown.
        imageSignMileUri = Uri.fromFile(File(ConstanstURL.pathIMG, "/" + pref.getString("filename", "-")))
        bitmap = getBitmapFromUri(imageSignMileUri)
        // A null bitmap here also makes validateData reject the save.
        if(bitmap == null)
        {
            ivMile.setImageResource(R.drawable.img_add_item)
        }
        else
        {
            ivMile.setImageBitmap(bitmap)
        }

        // A zero reading is shown as the integer "0", while any other value keeps its Double form,
        // so 1523.5 shows as 1523.5 and 1523 as 1523.0.
        if (lastMileage == 0.0)
        {
            etMile.hint = lastMileage.toInt().toString()
            tvLastMileage.text = "เลขไมล์ล่าสุด ${lastMileage.toInt()} km"
        }
        else
        {
            etMile.hint = lastMileage.toString()
            tvLastMileage.text = "เลขไมล์ล่าสุด $lastMileage km"

        }
    }

    private fun createImageFile(filename: String): File?
    {
        Log.e("imageFileName", filename)
        val storageDir0= File(ConstanstURL.pathIMG)
        return File(storageDir0, filename)
    }

    private fun getImageFromResult()
    {
        try
        {
            val prefs = requireContext().getSharedPreferences("CAMERA_FORCE_CTI", Context.MODE_PRIVATE)
            val imageUri = if (imageSignMileUri == null) Uri.fromFile(File(ConstanstURL.pathIMG, "/" + prefs.getString("filename", "-"))) else imageSignMileUri

            var bitmapPortraits = getBitmapFromUri(imageUri)
            ivMile.setImageBitmap(bitmapPortraits)

            val ei = ExifInterface(imageUri!!.path!!)
            val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL)
            val width = bitmapPortraits?.width
            val height = bitmapPortraits?.height
            if(QualityImage(requireContext()).itemQuality == 100){
                longEdge = 800
                shortEdge = 600
            }
            // Scale to the target size and rotate according to the EXIF orientation
            if (bitmapPortraits != null && width != null && height != null) {
                when (orientation) {

                    ExifInterface.ORIENTATION_NORMAL -> {
                        bitmapPortraits = if(width > height) Bitmap.createScaledBitmap(bitmapPortraits, longEdge, shortEdge, false)
                        else Bitmap.createScaledBitmap(bitmapPortraits, shortEdge, longEdge, false)
                    }
                    ExifInterface.ORIENTATION_UNDEFINED -> {
                        bitmapPortraits = if(width > height) Bitmap.createScaledBitmap(bitmapPortraits, longEdge, shortEdge, false)
                        else Bitmap.createScaledBitmap(bitmapPortraits, shortEdge, longEdge, false)
                    }
                    // The image is scaled to longEdge x shortEdge before rotating. A 90° or 270° turn
                    // then gives 480x640 (or 600x800), while 180° keeps 640x480.
                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        bitmapPortraits = Bitmap.createScaledBitmap(bitmapPortraits, longEdge, shortEdge, false)
                        var matrix: Matrix? = null
                        matrix = Matrix()
                        matrix.postRotate(90f)
                        val rotatedBitmap = Bitmap.createBitmap(
                            bitmapPortraits, 0, 0,
                            longEdge, shortEdge, matrix, true
                        )
                        bitmapPortraits = rotatedBitmap
                    }
                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        bitmapPortraits = Bitmap.createScaledBitmap(bitmapPortraits, longEdge, shortEdge, false)
                        var matrix: Matrix? = null
                        matrix = Matrix()
                        matrix.postRotate(180f)
                        val rotatedBitmap = Bitmap.createBitmap(
                            bitmapPortraits, 0, 0,
                            longEdge, shortEdge, matrix, true
                        )
                        bitmapPortraits = rotatedBitmap
                    }
                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        bitmapPortraits = Bitmap.createScaledBitmap(bitmapPortraits, longEdge, shortEdge, false)
                        var matrix: Matrix? = null
                        matrix = Matrix()
                        matrix.postRotate(270f)
                        val rotatedBitmap = Bitmap.createBitmap(
                            bitmapPortraits, 0, 0,
                            longEdge, shortEdge, matrix, true
                        )
                        bitmapPortraits = rotatedBitmap
                    }
                    else -> {
                        bitmapPortraits = Bitmap.createScaledBitmap(bitmapPortraits, longEdge, shortEdge, false)
                    }
                }
            }
            val imageFile = File(imageUri.path!!)
            val outStream = FileOutputStream(imageFile)
            val qualityImage = QualityImage(requireContext())
            bitmapPortraits?.compress(Bitmap.CompressFormat.JPEG, qualityImage.itemQuality, outStream)
            outStream.flush()
            outStream.close()

            val editor = prefs.edit()
            editor.putString("takephoto", "Y")
            editor.commit()

            Log.d("skyfrog", "On ActivityResult !!! Takephoto : ${prefs.getString("takephoto", "-")} Filepath : ${prefs.getString("filepath", "-")}")
            bitmapPortraits?.recycle()
        }
        catch (e: Exception)
        {
            Toast.makeText(requireContext(), "Failed to load", Toast.LENGTH_SHORT).show()
            LOG(e.toString(), this.javaClass.simpleName, requireContext()).WriteLog()
            e.printStackTrace()
        }
    }

    private fun setResultCancel(preferenceKey: String)
    {
        val prefs = requireContext().getSharedPreferences(preferenceKey, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("filepath", "")
        editor.putString("takephoto", "N")
        editor.commit()
    }

    // Opens the uri read-only through the content resolver and decodes it. Every exception is
    // caught, so a missing file, unreadable data or a null uri all return null rather than
    // throwing.
    @Throws(IOException::class)
    private fun getBitmapFromUri(uri: Uri?): Bitmap?
    {
        var bitmap: Bitmap? = null

        try
        {
            val parcelFileDescriptor = uri?.let { requireActivity().contentResolver.openFileDescriptor(it, "r") }
            val fileDescriptor = parcelFileDescriptor?.fileDescriptor
            val bitmap1 = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            parcelFileDescriptor?.close()
            if (bitmap1 != null)
                return bitmap1
        }
        catch (e: Exception)
        {
        }
        return bitmap
    }

    private fun validateData(){

        if(etMile.text.toString().isEmpty() || (etMile.text.toString().toDoubleOrNull() ?: 0.0) == 0.0 )
        {
            Toast.makeText(context, "กรุณาใส่เลขไมล์", Toast.LENGTH_LONG).show()
            return
        }
        // bitmap reflects the last getImage call, so a photo must have loaded since the dialog
        // opened or the camera returned.
        if(bitmap == null)
        {
            Toast.makeText(context, "กรุณาถ่ายรูปไมล์", Toast.LENGTH_LONG).show()
            return
        }
        // Equal readings pass: with lastMileage 1200.0, entering 1199.5 is rejected and 1200 is
        // accepted. In schedule mode any non-zero reading is allowed, including one below the last
        // mileage.
        if(etMile.text.toString().toDouble() < lastMileage && !isSchedule)
        {
            val temp = "กรุณาระบุเลขไมล์มากกว่าไมล์เริ่มต้น $lastMileage"
            Toast.makeText(context, temp, Toast.LENGTH_LONG).show()
            return
        }
        // Both stores are written before onPositiveClick runs, and the dialog closes only after
        // the callback returns.
        saveTextMile()
        updateMileAndImg()
        onPositiveClick()
        dismiss()
    }

    private fun saveTextMile()
    {
        val prefs = requireContext().getSharedPreferences("CAMERA_FORCE_CTI", Context.MODE_PRIVATE)
        val num = etMile.text.toString()
        // Stored under "mile" in the same preference file the photo name is read from, as a Float
        // parsed from text already checked in validateData.
        prefs.edit().putFloat("mile",num.toFloat()).apply()
    }

    // Each job number gets its own repository update, then the entered reading is passed once to
    // updateLastMileage.
    private fun updateMileAndImg(){
        listJobNo.forEach {
            CTIRepository(context).updateMileAndMileImg(it)
        }
        CTIRepository(context).updateLastMileage(etMile.text.toString().toDouble())
    }
}
