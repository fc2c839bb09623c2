/*
 * The class is a coroutine body that calls the function, which awaits the earlier request so the
 * storage listing starts only after that request completes. A successful listing goes to a
 * StoredImagesDeleter wrapped in a SuccessDispatcher, and a failed one goes to a
 * ProfileFailureListener.
 */
package app.recipebook.ui

import com.google.firebase.storage.FirebaseStorage
import com.dalnetra.cake_recipes.UserProfileActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import listeners.StoredImagesDeleter

// Waits for the pending request, then lists the files stored under the user's image folder.
suspend fun deleteUserImages(deferred: Deferred<Any?>, activity: UserProfileActivity) {
    deferred.await()
    val storageRef = FirebaseStorage.getInstance().reference.child("img/" + activity.uid)
    storageRef.listAll()
        .addOnSuccessListener(SuccessDispatcher(1, StoredImagesDeleter(activity, 3)))
        .addOnFailureListener(ProfileFailureListener())
}

class DeleteUserImagesCoroutine(private val deferred: Deferred<Any?>, private val activity: UserProfileActivity, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = deleteUserImages(deferred, activity)
}
