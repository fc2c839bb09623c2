/*
 * Keeps an integer tag and three untyped slots, first, second and third, and lets one class serve
 * many unrelated roles: each constructor sets the tag and fills the slots in the layout its role
 * needs, and each method casts the slots back to the types that layout stored. The roles include a
 * view-model lookup over a store, factory and extras, a pool that resets and recycles instances,
 * image type detection and bitmap decoding from a buffer, stream or file descriptor, widget
 * measurement, parallel lists kept sorted by coordinates, builders that check required fields, and
 * a tag query on a database. Calling a method on a holder built for a different role fails with a
 * ClassCastException, or sees null slots.
 */
package app.holder

import android.animation.Animator
import android.app.Activity
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.s1_2
import androidx.lifecycle.s0_2
import androidx.lifecycle.u0_2
import androidx.lifecycle.v0_2
import androidx.lifecycle.x0_2
import androidx.lifecycle.y0_2
import androidx.lifecycle.z0_2

import bitmap.BitmapResource
import bitmap.RecyclableStream
import buffers.BufferInputStream
import buffers.BufferUtil
import buffers.PassthroughStream
import cache.ArrayPool
import cache.BitmapPool
import cancel.CancelListener
import crash.CrashTasks
import crash.CrashWorker
import crash.ResourceLookup
import dbutil.DbUtil
import executor.OrderedExecutor
import extras.EmptyExtras
import extras.Extras
import extras.ExtrasFactory
import extras.MutableExtras
import gif.AnimatedDrawable
import helpers.ContextProvider
import helpers.Helper
import helpers.HelperConfig
import helpers.HelperSource
import inject.Provider
import inputcontent.ContentInfoSource
import keys.ExtrasKeys
import listeners.TaskListener
import load.HeaderParser
import load.LoadOptions
import measure.Measurement
import measure.Measurer
import notify.Notifier
import pool.Pool
import pooling.Factory
import pooling.Poolable
import pooling.Resetter
import priority.SendPriority
import resource.Resource
import scheduling.ConfigValue
import sdk.ClientHolder
import settings.AppSettingsData
import solver.GoalRow
import solver.Variable
import storage.Database
import storage.SqlQuery
import store.Registry
import support.SupportCallback
import tabs.TabsIntentBuilder
import transcode.Transcoder
import transport.BackendInfo
import twilight.TwilightState
import widgets.Widget
import widgets.WidgetContainer
import work.HandlerExecutor
import work.TaskExecutor

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.n_2
import com.google.android.gms.internal.ads.zzbeb
import com.google.android.gms.internal.ads.zzbed
import com.google.android.gms.internal.ads.zzhed
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Each interface override reads the slots that the matching constructor filled, so a given
 * instance supports only the overrides that belong to its role.
 */
open class TaggedHolder : ContentInfoSource, CancelListener, SupportCallback, TaskExecutor,
        Transcoder<Any, Any>, Pool<Any>, zzbeb, Notifier, Provider<Any>, SuccessContinuation<Any?, Void?> {
    companion object {
        @JvmField
        var instance: TaggedHolder? = null
    }

    /**
     * Set by every constructor. The bare-tag constructor, decodeBitmap, getImageType and toString
     * switch on it.
     */
    @JvmField
    var tag: Int = 0
    /**
     * Meaning depends on the tag. Each constructor below states what it stores here and in the
     * other two slots.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    /**
     * Tag 20 gets three mutable lists, which is the layout insertSorted needs. Tag 26 gets a
     * Registry in first. Tags 17, 18 and 25 leave every slot null. Any other tag gets two
     * immutable empty lists, so a later call that adds to them throws
     * UnsupportedOperationException.
     */
    constructor(t: Int) {
        tag = t
        when (tag) {
            17 -> {}
            18 -> {}
            20 -> {
                first = arrayListOf<Any?>()
                second = arrayListOf<Any?>()
                third = arrayListOf<Any?>()
            }
            25 -> {

            }
            26 -> {
                first = Registry()
            }
            else -> {
                first = Collections.emptyList<Any?>()
                second = Collections.emptyList<Any?>()
            }
        }
    }

    /**
     * Tag 2 layout: first holds the context, second the location manager that getLastKnownLocation
     * queries, and third a fresh TwilightState.
     */
    constructor(context: Context, locationManager: LocationManager) {
        tag = 2
        third = TwilightState()
        first = context
        second = locationManager
    }

    /**
     * Tag 14 layout: first holds the array pool, second the header parser list, and third the
     * wrapper around the descriptor. The fall-through branches of decodeBitmap and getImageType
     * read this layout.
     */
    constructor(descriptor: ParcelFileDescriptor, list: List<*>, arrayPool: ArrayPool) {
        tag = 14
        com.bumptech.glide.c_2.g(arrayPool)
        first = arrayPool
        com.bumptech.glide.c_2.g(list)
        second = list
        third = n_2(descriptor)
    }

    /**
     * Tag 7 layout for scheduleUpdate. The no-argument Handler binds to the calling thread's
     * Looper, so this must run on a thread that has one, such as the main thread.
     */
    constructor(provider: androidx.lifecycle.u_2) {
        tag = 7
        first = androidx.lifecycle.w_2(provider)
        second = Handler()
    }

    /**
     * Delegates with EmptyExtras.instance as the default creation extras.
     */
    constructor(store: y0_2, factory: androidx.datastore.preferences.protobuf.i_2) :
            this(store, factory, EmptyExtras.instance)

    /**
     * The flags value is ignored.
     */
    constructor(store: y0_2, factory: androidx.datastore.preferences.protobuf.i_2, flags: Int) :
            this(store, factory)

    /**
     * Tag 8 layout read by getViewModelForKey: first holds the store whose map caches view models,
     * second the factory, and third the base extras that each new creation copies.
     */
    constructor(store: y0_2, factory: x0_2, defaultExtras: Extras) {
        tag = 8
        first = store
        second = factory
        third = defaultExtras
    }

    /**
     * Takes the store from the owner. Owners of that subtype also supply their default creation
     * extras, and every other owner gets EmptyExtras.instance.
     */
    constructor(owner: z0_2, factory: ExtrasFactory) : this(
        owner.viewModelStore, factory,
        if (owner is androidx.lifecycle.i_2) owner.defaultViewModelCreationExtras else EmptyExtras.instance
    )

    /**
     * Tag 21 layout for zza: first holds the ads object, second the context (which zza also casts
     * to Activity), and third the URI to open.
     */
    constructor(ads: zzbed, context: Context, uri: Uri) {
        tag = 21
        first = ads
        second = context
        third = uri
    }

    /**
     * The argument is ignored. The holder gets tag 25 with all slots null.
     */
    constructor(value: Any?) : this(25)

    /**
     * Note the rotated order: p1 goes to third, p2 to first, and p3 to second. The five-argument
     * constructor below stores them in order instead.
     */
    constructor(p1: Any?, p2: Any?, p3: Any?, t: Int) {
        tag = t
        third = p1
        first = p2
        second = p3
    }

    /**
     * The extra value is ignored.
     */
    constructor(p1: Any?, p2: Any?, p3: Any?, t: Int, extra: Int) {
        tag = t
        first = p1
        second = p2
        third = p3
    }

    /**
     * Tag 10 layout: first holds an OrderedExecutor over the service, which post uses. Second
     * holds a main-thread Handler, and third an executor built with this holder.
     */
    constructor(service: ExecutorService) {
        tag = 10
        second = Handler(Looper.getMainLooper())
        third = HandlerExecutor(this, 0)
        first = OrderedExecutor(service)
    }

    /**
     * Tag 28: records in first a development platform label and in second its version, or leaves
     * both null when neither marker is present. Verbose logging affects only the log line, never
     * the fields.
     */
    constructor(holder: ContextHolder) {
        tag = 28
        third = holder
        val resourceId: Int = ResourceLookup.getResourceId(
            holder.context as Context, "com.google.firebase.crashlytics.unity_version", "string"
        )
        val message: String
        // A nonzero resource id wins over the asset check, so a build with both markers is
        // labelled from the resource, and its version comes from that string resource.
        if (resourceId != 0) {
            first = "Unity"
            second = (holder.context as Context).resources.getString(resourceId)
            message = "Unity Editor version is: " + (second as String?)
            // The fields are already set, so returning early skips only the verbose log.
            if (!Log.isLoggable("FirebaseCrashlytics", 2)) {
                return
            }
        } else {
            val found: Boolean
            // The asset is opened only to test that it exists. The stream is closed at once, and
            // an IOException counts as not found.
            if ((holder.context as Context).assets != null) {
                found = try {
                    val stream: InputStream? = (holder.context as Context).assets.open("flutter_assets/NOTICES.Z")
                    stream?.close()
                    true
                } catch (e: IOException) {
                    false
                }
            } else {
                found = false
            }
            // With no marker at all, both slots are cleared and nothing is logged.
            if (!found) {
                first = null
                second = null
                return
            }
            first = "Flutter"
            second = null
            if (!Log.isLoggable("FirebaseCrashlytics", 2)) {
                return
            }
            message = "Development platform is: Flutter"
        }
        Log.v("FirebaseCrashlytics", message, null)
    }

    /**
     * The flags value is ignored.
     */
    constructor(holder: ContextHolder, flags: Int) : this(holder)

    /**
     * Tag 0 layout: first holds the database that queryTags uses. Second and third hold an
     * insertion adapter and a shared statement, both built against this holder and that database.
     */
    constructor(database: Database) {
        tag = 0
        first = database
        second = InsertionAdapter(this, database, 6)
        third = SharedStatement(this, database, 2)
    }

    /**
     * Tag 3 stores rows in third and second and leaves first null. toString then prints "[ ]
     * null", because it reads first.
     */
    constructor(goalRow: GoalRow, row: GoalRow) {
        tag = 3
        third = goalRow
        second = row
    }

    /**
     * Tag 4 layout: first is the list that collectMatches refills, second is the one Measurement
     * that measureWidget reuses for every widget, and third is the container that measureChildren
     * lays out.
     */
    constructor(container: WidgetContainer) {
        tag = 4
        first = ArrayList<Any?>()
        second = Measurement()
        third = container
    }

    /**
     * Tag 13 layout: second holds the array pool, third the header parsers, and first a wrapper
     * built from the stream and pool. decodeBitmap and getImageType reset that wrapper's stream
     * before each read.
     */
    constructor(arrayPool: ArrayPool, stream: PassthroughStream, list: List<*>) {
        tag = 13
        com.bumptech.glide.c_2.g(arrayPool)
        second = arrayPool
        com.bumptech.glide.c_2.g(list)
        third = list
        first = n_2(stream, arrayPool)
    }

    /**
     * Tag 27: the listener is created and registered with the client during construction, and it
     * is kept in third.
     */
    constructor(holder: ClientHolder, callbacks: Callbacks) {
        tag = 27
        first = callbacks
        second = holder
        val listener = TaskListener(this, 1)
        third = listener
        holder.client.zza(listener)
    }

    /**
     * Reads second, so it is meaningful only on holders that stored a ClipDescription there.
     */
    final override fun getClipDescription(): ClipDescription? {
        return second as ClipDescription?
    }

    /**
     * Ends the animator in first. When FragmentManager verbose logging is on, it logs the
     * operation held in second.
     */
    final override fun cancelAnimator() {
        val a: Animator = first as Animator
        a.end()
        if (FragmentManager.isLoggingEnabled(2)) {
            val s2: s1_2? = second as s1_2?
            Log.v("FragmentManager", "Animator from operation " + s2 + " has been canceled.")
        }
    }

    /**
     * Marks a Poolable instance as released before it goes back to the pool in third, and returns
     * that pool's answer. Unless the resetter's value is 23, the instance is cast to MutableList
     * and cleared, so a non-list instance would throw here.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun release(instance: Any): Boolean {
        if (instance is Poolable) {
            instance.getVerifier().released = true
        }
        val k: Resetter = second as Resetter
        when ((k as androidx.datastore.preferences.protobuf.i_2).a) {
            23 -> {

            }
            else -> {
                (instance as MutableList<*>).clear()
            }
        }
        return (third as Pool<Any>).release(instance)
    }

    /**
     * Tries the pool in third first. When the pool returns null, it builds a new instance with the
     * factory in first and logs that when verbose. The released flag is cleared so that release,
     * its counterpart, can set it again.
     */
    final override fun acquire(): Any? {
        var instance: Any? = (third as Pool<*>).acquire()
        if (instance == null) {
            instance = (first as Factory<*>).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + instance!!.javaClass)
            }
        }
        if (instance is Poolable) {
            instance.getVerifier().released = false
        }
        return instance
    }

    /**
     * A BitmapDrawable's bitmap is wrapped with the bitmap pool from first and handed to the
     * transcoder in second. An AnimatedDrawable passes the original resource to the transcoder in
     * third. Any other drawable gives null.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun transformDrawable(resource: Resource<Any>, options: LoadOptions): Resource<Any>? {
        val drawable: Drawable = resource.get() as Drawable
        if (drawable is BitmapDrawable) {
            return (second as Transcoder<Any, Any>).transformDrawable(
                BitmapResource.obtain(drawable.bitmap, first as BitmapPool?) as Resource<Any>?, options
            )
        } else if (drawable is AnimatedDrawable) {
            return (third as Transcoder<Any, Any>).transformDrawable(resource, options)
        }
        return null
    }

    final override fun fetchNull(): Any? {
        return null
    }

    final override fun getUri(): Uri? {
        return first as Uri?
    }

    final override fun clearState() {

    }

    final override fun getFallbackUri(): Uri? {
        return third as Uri?
    }

    /**
     * Collects every missing required field before throwing, for example "Missing required
     * properties: backendName priority" when both are unset. The byte array in second is optional.
     */
    fun buildBackendInfo(): BackendInfo {
        var missingProperties: String =
                if (first as String? == null) " backendName" else ""

        if (third as SendPriority? == null) {
            missingProperties += " priority"
        }
        if (missingProperties.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missingProperties")
        }
        return BackendInfo(first as String?, second as ByteArray?, third as SendPriority?)
    }

    /**
     * All three fields are required. For example, only a missing second slot gives "Missing
     * required properties: maxAllowedDelay".
     */
    fun buildDelayConfig(): ConfigValue {
        var missingProperties: String =
                if (first as Long? == null) " delta" else ""

        if (second as Long? == null) {
            missingProperties += " maxAllowedDelay"
        }
        if (third as Set<*>? == null) {
            missingProperties += " flags"
        }
        if (missingProperties.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missingProperties")
        }
        return ConfigValue(first as Long?, second as Long?, third as Set<*>?)
    }

    /**
     * Tag 12 rewinds the buffer so decoding always starts from the beginning. Tag 13 resets the
     * shared stream, which getImageType may already have read. Every other tag decodes from the
     * descriptor kept in third.
     */
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        when (tag) {
            12 -> {
                val `is`: InputStream = BufferInputStream(BufferUtil.rewind(first as ByteBuffer?))
                return BitmapFactory.decodeStream(`is`, null, options)
            }
            13 -> {
                val stream: RecyclableStream = (first as n_2).b as RecyclableStream
                stream.reset()
                return BitmapFactory.decodeStream(stream, null, options)
            }
            else -> {
                return BitmapFactory.decodeFileDescriptor(
                    (third as n_2).c().getFileDescriptor(), null /*outPadding*/, options
                )
            }
        }
    }

    /**
     * Runs the command on the OrderedExecutor stored by the tag 10 constructor.
     */
    fun post(commands: Runnable?) {
        (first as OrderedExecutor).execute(commands)
    }

    /**
     * Local and anonymous classes have no canonical name and are rejected. For class a.b.Foo the
     * key is "androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.Foo".
     */
    fun getViewModel(ref: Class<*>): v0_2 {
        val canonicalName: String = ref.canonicalName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return getViewModelForKey(ref, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
    }

    /**
     * Returns the cached model when it is an instance of ref. Otherwise it creates a new one, so a
     * cached model of another type under the same key gets replaced.
     */
    @Suppress("UNCHECKED_CAST")
    fun getViewModelForKey(ref: Class<*>, key: String): v0_2 {
        val viewModelStore = first as y0_2
        val viewModelFromStore = viewModelStore.a[key] as v0_2?
        if (ref.isInstance(viewModelFromStore)) {
            val factory = second as x0_2
            val requeryFactory = factory as? s0_2
            if (requeryFactory != null) {
                val lifecycle = requeryFactory.d
                if (lifecycle != null) {
                    com.bumptech.glide.f_2.c(viewModelFromStore!!, requeryFactory.e!!, lifecycle)
                }
            }
            return viewModelFromStore as v0_2
        }
        // Copies the base extras so the per-key entry never changes the shared defaults.
        val extras = MutableExtras(third as Extras)
        extras.map.put(ExtrasKeys.viewModelKey, key)
        // Tries the extras-aware factory method first and falls back to the class-only one when
        // the factory does not implement it.
        val viewModel: v0_2 = try {
            (second as x0_2).n(ref as Class<v0_2>, extras)
        } catch (e: AbstractMethodError) {
            (second as x0_2).c(ref as Class<v0_2>)
        }
        // Map put returns any model that was cached under this key, and that displaced model gets
        // its b() call.
        val previous = (first as y0_2).a.put(key, viewModel) as v0_2?
        previous?.b()
        return viewModel
    }

    /**
     * Returns null when the provider is disabled or when either call throws, for example a
     * SecurityException when location permission is missing. The failure is logged at debug level.
     */
    fun getLastKnownLocation(provider: String): Location? {
        try {
            if ((second as LocationManager).isProviderEnabled(provider)) {
                return (second as LocationManager).getLastKnownLocation(provider)
            }
        } catch (e: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", e)
        }
        return null
    }

    /**
     * Loads the widget's behaviors and size into the shared Measurement, lets the measurer fill in
     * results, and copies width, height and baseline back. It returns whether the measurer asked
     * for a solver pass.
     */
    fun measureWidget(strategy: Int, widget: Widget, measurer: Measurer): Boolean {
        val measure = second as Measurement
        val behaviors: IntArray = widget.behaviors
        measure.horizontalBehavior = behaviors[0]
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.getWidth()
        (second as Measurement).verticalDimension = widget.getHeight()
        val current = second as Measurement
        current.measuredNeedsSolverPass = false
        current.measureStrategy = strategy

        // 3 marks a match-constraint dimension
        val horizontalMatch = current.horizontalBehavior == 3
        val verticalMatch = current.verticalBehavior == 3
        // A ratio counts only on a match-constraint axis with a positive dimension ratio.
        val horizontalRatio = horizontalMatch && widget.dimensionRatio > 0f
        val verticalRatio = verticalMatch && widget.dimensionRatio > 0f
        val matchDefaults: IntArray = widget.matchDefaults
        // Example: behaviors [3, 0], ratio 1.5 and matchDefaults[0] 4 make the horizontal behavior
        // 1 before measuring.
        if (horizontalRatio && matchDefaults[0] == 4) {
            current.horizontalBehavior = 1
        }
        if (verticalRatio && matchDefaults[1] == 4) {
            current.verticalBehavior = 1
        }

        measurer.measure(widget, current)
        widget.setWidth((second as Measurement).measuredWidth)
        widget.setHeight((second as Measurement).measuredHeight)
        val result = second as Measurement
        widget.hasBaseline = result.measuredHasBaseline
        widget.baseline = result.measuredBaseline
        widget.hasBaseline = result.measuredBaseline > 0
        // The strategy is reset so the shared Measurement does not carry it into the next call.
        result.measureStrategy = 0
        return result.measuredNeedsSolverPass
    }

    /**
     * A pending dispatch runs synchronously before it is replaced. An earlier event is therefore
     * delivered before the new one, and the new one is posted at the front of the handler queue.
     */
    fun scheduleUpdate(event: androidx.lifecycle.m_2) {
        val pending = third as u0_2?
        pending?.run()
        val dispatch = u0_2(first as androidx.lifecycle.w_2, event)
        third = dispatch
        (second as Handler).postAtFrontOfQueue(dispatch)
    }

    /**
     * Null settings give an already completed task, so the chain still finishes. Otherwise it
     * waits for both the report task and the send. The string in second is passed as the id only
     * when the worker's sendWithId is set, and the send runs on the executor in first.
     */
    final override fun then(settings: Any?): Task<Void?>? {
        val appSettings = settings as AppSettingsData?
        val task: Task<Void?>
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            task = Tasks.forResult<Void?>(null)
        } else {
            val tasks = arrayOfNulls<Task<*>>(2)
            tasks[0] = CrashTasks.reportTask((third as CrashWorker).core)
            val worker = third as CrashWorker
            val reports = worker.core.reports
            val executor = first as Executor
            tasks[1] = reports.send(if (worker.sendWithId) second as String? else null, executor)
            task = Tasks.whenAll(*tasks)
        }
        return task
    }

    /**
     * Tag 3 prints the nine goalStrength entries of the variable in first, then the variable
     * itself. Every other tag uses the default Object text.
     */
    final override fun toString(): String {
        when (tag) {
            3 -> {
                var ret: String = "[ "
                if ((first as Variable?) != null) {
                    var i = 0
                    while (i < 9) {
                        ret = "$ret${(first as Variable).goalStrength[i]} "
                        i++
                    }
                }

                ret = "$ret] ${(first as Variable?)}"
                return ret
            }
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Rejects null at once, so buildBackendInfo only ever sees backendName unset, never set to
     * null.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        first = backendName
    }

    /**
     * Rejects null. Priority is stored in third, where buildBackendInfo checks it.
     */
    fun setPriority(priority: SendPriority?) {
        if (priority == null) {
            throw NullPointerException("Null priority")
        }
        third = priority
    }

    /**
     * The minimums are cleared while the new size is set, then restored, with negative values
     * restored as 0 (for example -5 becomes 0). The container in third then lays out with the
     * given pass.
     */
    fun measureChildren(container: WidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth: Int = container.minWidth
        val minHeight: Int = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        container.minWidth = if (minWidth < 0) 0 else minWidth
        container.minHeight = if (minHeight < 0) 0 else minHeight
        val target = third as WidgetContainer
        target.pass = pass
        target.layout()
    }

    /**
     * Rebuilds the list in first from scratch on each call, keeping the widgets with a
     * match-constraint dimension on either axis. The container's graph is then flagged for
     * rebuild.
     */
    @Suppress("UNCHECKED_CAST")
    fun collectMatches(container: WidgetContainer) {
        (first as ArrayList<Any?>).clear()
        val size: Int = container.children.size
        for (i in 0 until size) {
            val widget: Widget = container.children[i] as Widget
            val behaviors: IntArray = widget.behaviors
            // 3 marks a match-constraint dimension
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                (first as ArrayList<Any?>).add(widget)
            }
        }
        container.graph.needsRebuild = true
    }

    /**
     * first holds the keys, third the latitudes and second the longitudes, kept in step by index
     * and ordered by latitude, then longitude. An exact duplicate goes after the existing entry.
     * Example: inserting (2.0, 1.0) into [(1.0, 5.0), (2.0, 3.0)] stops at index 1.
     */
    @Suppress("UNCHECKED_CAST")
    fun insertSorted(key: String, latitude: Double, longitude: Double) {
        var i: Int = 0
        while (i < (first as List<*>).size) {
            val oldLat: Double = (third as List<*>)[i] as Double
            val oldLng: Double = (second as List<*>)[i] as Double
            if (latitude < oldLat || oldLat == latitude && longitude < oldLng) {
                break
            }
            i++
        }
        (first as MutableList<Any?>).add(i, key)
        (third as MutableList<Any?>).add(i, latitude)
        (second as MutableList<Any?>).add(i, longitude)
    }

    /**
     * The context comes from the module behind the provider in third. A null context throws
     * NullPointerException rather than building the helper.
     */
    final override fun createHelper(): Any {
        val source = (first as Provider<*>).createHelper()
        (second as Provider<*>).createHelper() as HelperConfig
        val context: Context? = ((third as Provider<*>) as ContextProvider).module.context
        if (context == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return Helper(source as HelperSource, context)
    }

    /**
     * Opens the URI in third from the context in second, with the package chosen from that
     * context. It then passes the context, cast to Activity, to zzf, so second must hold an
     * Activity.
     */
    final override fun zza() {
        val session = (first as zzbed).zza()
        val launch: TabsIntent = TabsIntentBuilder(session).build()
        val intent: Intent = launch.intent as Intent
        intent.setPackage(zzhed.zza(second as Context))
        launch.launchUrl(second as Context, third as Uri?)
        val context = second as Context
        (first as zzbed).zzf(context as Activity)
    }

    /**
     * Tag 12 rewinds the buffer, and tag 13 resets the shared stream before checking. The
     * descriptor path opens a fresh stream for each parser and releases it after every attempt,
     * even one that throws. The first type other than UNKNOWN wins, and an empty parser list gives
     * UNKNOWN.
     */
    @Suppress("UNCHECKED_CAST")
    fun getImageType(): ImageHeaderParser.ImageType? {
        when (tag) {
            12 -> {
                return com.bumptech.glide.c_2.o(
                    second as List<HeaderParser>, BufferUtil.rewind(first as ByteBuffer?)
                )
            }
            13 -> {
                val parsers = third as List<HeaderParser>
                val stream: RecyclableStream = (first as n_2).b as RecyclableStream
                stream.reset()
                return com.bumptech.glide.c_2.p(second as ArrayPool, stream, parsers)
            }
            else -> {
                val parsers: List<HeaderParser> = second as List<HeaderParser>
                val rewinder = third as n_2
                val arrayPool = first as ArrayPool
                for (parser in parsers) {
                    var `is`: RecyclableStream? = null
                    val type: ImageHeaderParser.ImageType = try {
                        `is` = RecyclableStream(FileInputStream(rewinder.c().getFileDescriptor()), arrayPool)
                        parser.getType(`is`)
                    } catch (e: Throwable) {
                        if (`is` != null) {
                            `is`.release()
                        }
                        rewinder.c()
                        throw e
                    }
                    if (`is` != null) {
                        `is`.release()
                    }
                    rewinder.c()
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type
                    }
                }
                return ImageHeaderParser.ImageType.UNKNOWN
            }
        }
    }

    /**
     * Returns the tags for one work spec in cursor order and keeps null values. A null uuid is
     * bound as NULL, which the equality test never matches, so the list is then empty.
     */
    fun queryTags(uuid: String?): ArrayList<String?> {
        val sql = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?"
        val _statement: SqlQuery = SqlQuery.acquire(1, sql)
        if (uuid == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, uuid)
        }
        (first as Database).assertNotSuspending()
        val _cursor: Cursor = DbUtil.query(first as Database, _statement)
        try {
            val result = ArrayList<String?>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                var _item: String?
                if (_cursor.isNull(0)) {
                    _item = null
                } else {
                    _item = _cursor.getString(0)
                }
                result.add(_item)
            }
            return result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }
}
