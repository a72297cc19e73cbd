/*
 * Gives view models, activities, fragments and workers a property that returns the upload DAO;
 * JvmName exposes these to Java as static methods of SolberaDatabaseKt.
 */
@file:JvmName("SolberaDatabaseKt")

package fr.solbera.core.database

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.work.Worker

/**
 * Every accessor below resolves the same process-wide SolberaDatabase, so all callers share one Room
 * instance.
 */
val AndroidViewModel.uploadDocumentDao: UploadDocumentDao
    get() = SolberaDatabase.getInstance(getApplication())
        .getUploadDocumentDao()

val Activity.uploadDocumentDao: UploadDocumentDao
    get() = SolberaDatabase.getInstance(this)
        .getUploadDocumentDao()

/**
 * requireContext throws if the fragment is not attached, so read this only while it is attached.
 */
val Fragment.uploadDocumentDao: UploadDocumentDao
    get() = SolberaDatabase.getInstance(requireContext())
        .getUploadDocumentDao()

val Worker.uploadDocumentDao: UploadDocumentDao
    get() = SolberaDatabase.getInstance(applicationContext)
        .getUploadDocumentDao()
