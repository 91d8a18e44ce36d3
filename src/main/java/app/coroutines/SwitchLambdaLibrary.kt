// Library branches of SwitchLambda (kotlinx DataStore/serialization, navigation, sqlite, okio zip
// file system, epoxy, sticker sheets) and the app kinds 9, 19, 20 that no caller dispatches.
// Moved out of SwitchLambda.kt unchanged; kept out of the build (app/build-excludes.txt).

package app.coroutines

import activities.BaseActivity
import actions.GuardedAction
import actions.LazyFactory
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import base.BaseFragment
import binders.ContextBinder
import binding.ViewBindingCache
import callbacks.FragmentCallback
import chat.WaitingState
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.g0_2
import com.bn.easypicker.mutils.request_permission.RequestStoragePermissionActivity
import component.ComponentHolder
import component.ProvidedService
import descriptors.ContextualDescriptor
import descriptors.Descriptor
import descriptors.DescriptorImpl
import descriptors.OpenPolymorphicKind
import di.ComponentBuilder
import di.ContextModule
import dialogs.CityPickerDialog
import easypicker.ActivityEasyPicker
import easypicker.EasyPicker
import fs.FileStore
import fs.ZipStore
import graph.AppComponent
import hashing.DescriptorHashing
import helpers.ActivityHelper
import app.core.InAppUpdateManager
import model.Gender
import navigation.BackStackEntryState
import navigation.ControllerViewModel
import navigation.DeepLink
import navigation.GraphInflater
import navigation.NavigationController
import navigation.NavigationHostController
import navigators.DialogScreenNavigator
import navigators.FragmentScreenNavigator
import paths.PathConverter
import picker.PermissionRequester
import picker.PickerDialog
import prefs.Prefs
import providers.ServiceProvider
import refs.RefHolder
import routing.Router
import serializers.PolymorphicTypeSerializer
import shared.AppDialog
import shared.EocdRecord
import sqlite.LazyOpenHelper
import sqlite.OpenHelper
import state.ActionState
import stickers.RecentStickerSheet
import stickers.StickerManagerSheet
import us.renlavex.stranger.data.model.City
import us.renlavex.stranger.presentation.feature.login.LoginFragment
import us.renlavex.stranger.presentation.feature.update_profile.UpdateProfileFragment
import us.renlavex.stranger.presentation.feature.upload_avatar.UploadAvatarFragment
import us.renlavex.stranger.presentation.feature.waiting_start_chat.WaitingStartChatFragment
import us.renlavex.stranger.presentation.ui.epoxy.helper.ViewBindingHolder
import util.SharedUtils
import zipfs.EntryPredicate
import zipfs.ResourceFiles
import zipfs.ZipArchiveEntry
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.net.URI
import java.util.Collections
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.collections.ArrayDeque

class SwitchLambdaLibrary(val kind: Int, val target: Any?) {
	private fun acquireDataStoreFile(): File {
		val delegate = target as FileDataStore
		val file = delegate.produceFile.invoke() as File
		val absolutePath = file.absolutePath
		// The check and the add share one lock, so two stores racing on the same path cannot both
		// pass the check.
		synchronized(FileDataStore.activeFilesLock) {
			val activeFiles = FileDataStore.activeFiles
			// The absolute path is the key, so two different File objects naming the same file
			// still collide.
			if (activeFiles.contains(absolutePath)) {
				val message = "There are multiple DataStores active for the same file: "
					val cachedValue = ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
					throw IllegalStateException(message + file + cachedValue)
			}
			activeFiles.add(absolutePath)
		}
		return file
	}

	private fun getSharedRoomDatabase(): ProvidedService {
		val holder = target as InAppUpdateManager
		val context = holder.context
		var databaseInstance: AppComponent
		synchronized(ComponentHolder::class.java) {
			// The component is built once under the class lock. The application context is
			// preferred so the component does not hold a shorter-lived context, falling back to
			// the given one when it is null.
			if (ComponentHolder.component == null) {
				val builder = ComponentBuilder(null)
				val appContext = context.applicationContext ?: context
				builder.module = ContextModule(appContext, 3)
				ComponentHolder.component = builder.build()
			}
			databaseInstance = ComponentHolder.component
		}
		val databaseHolder = (databaseInstance.serviceProvider as ServiceProvider).get()
		return databaseHolder as ProvidedService
	}

	fun invokeForInt(): Int {
		when (kind) {
		    13 -> {
				val descriptor = target as DescriptorImpl
				return DescriptorHashing.computeHash(descriptor, descriptor.typeParameters)
			}
			23 -> {
				val stickerManagerViewModel = target as StickerManagerSheet
				val context = stickerManagerViewModel.lazyContext.value as Context?
				val screenWidth = context?.resources?.displayMetrics?.widthPixels ?: 0
				return (screenWidth * 0.4).toInt()
			}
			else -> {
				val recentStickerViewModel = target as RecentStickerSheet
				val context = recentStickerViewModel.lazyContext.value as Context?
				val screenWidth = context?.resources?.displayMetrics?.widthPixels ?: 0
				return (screenWidth * 0.3).toInt()
			}
		}
	}

	fun invokeAction() {
		when (kind) {
			10 -> {
				((target as com.bumptech.glide.n_2).v as AppDialog).dismiss()
			}
			11 -> {
				val guardedAction = target as GuardedAction
				val actionState = guardedAction.state as ActionState
				// Blocked actions are ignored. Otherwise the state is disabled before the action
				// runs, so it already reads disabled during the call.
				if (!actionState.blocked) {
					actionState.enabled = false
					val onRestartService = guardedAction.action as Function0<*>
					onRestartService.invoke()
				}
			}
			19 -> {
				val uploadAvatarFragment = target as UploadAvatarFragment
				uploadAvatarFragment.mFirebaseAnalyticsManager.analytics.a.m(null, "btn_intro_avatar", null, false)
				(uploadAvatarFragment.mEasyPicker.dialog.value as PickerDialog).show()
			}
			else -> {
				val waitingStartChatFragment = target as WaitingStartChatFragment
				waitingStartChatFragment.activityViewModel().pendingChat.j(null)
				waitingStartChatFragment.viewModel().setState(WaitingState.DEFAULT)
		}
	}

	fun invoke(): Any? {
		when (kind) {
			0 -> return acquireDataStoreFile()
			1 -> {
				val controller = target as NavigationController
				return GraphInflater(controller.context, controller.navigatorProvider)
			}
			2 -> {
				val root = target as String
				return DeepLink(root, null, null)
			}
			3 -> {
				val navHostFragment = target as NavHostFragment
				val context = navHostFragment.context ?: error(
					"NavController cannot be created before the fragment is attached"
				)
				// Order matters here. The lifecycle owner and view model store are wired first,
				// then navigators, then restored state, and only then the graph. Setting the store
				// after a graph exists throws.
				val navController: NavigationController = NavigationHostController(context)
				if (navHostFragment != navController.lifecycleOwner) {
					val currentFragment = navController.lifecycleOwner
					val lifecycleObserver = navController.lifecycleObserver
					currentFragment?.lifecycle?.removeObserver(lifecycleObserver)
					navController.lifecycleOwner = navHostFragment
					navHostFragment.lifecycle.addObserver(lifecycleObserver)
				}
				val viewModelStore = navHostFragment.viewModelStore
				val factory = ControllerViewModel.FACTORY
				val provider = ViewModelProvider(viewModelStore, factory)
				val existingBackStackViewModel = provider.get(ControllerViewModel::class.java)
				if (navController.viewModel != existingBackStackViewModel) {
					// A non-empty back queue means a graph is already set, and swapping the store
					// then would orphan its entries.
					if (navController.backQueue.isNotEmpty()) {
						error("ViewModelStore should be set before setGraph call")
					}
					navController.viewModel = provider.get(ControllerViewModel::class.java)
				}
				navController.navigatorProvider.addNavigator(DialogScreenNavigator(navHostFragment.requireContext(), navHostFragment.childFragmentManager))
				val hostFragmentManager = navHostFragment.childFragmentManager
				val hostFragmentId = navHostFragment.id
				val fallbackHostContainerId = 0
				val containerId =
					if (hostFragmentId == fallbackHostContainerId || hostFragmentId == -1) 2131362276 else hostFragmentId
				navController.navigatorProvider.addNavigator(FragmentScreenNavigator(navHostFragment.requireContext(), hostFragmentManager, containerId))
				// Restored state is consumed before the provider for the same key is registered,
				// so each key is read once per restore.
				val savedNavControllerState = navHostFragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
				if (savedNavControllerState != null) {
					savedNavControllerState.classLoader = context.classLoader
					navController.navigatorStateToRestore = savedNavControllerState.getBundle("android-support-nav:controller:navigatorState")
					navController.backStackToRestore = savedNavControllerState.getParcelableArray("android-support-nav:controller:backStack")
					val backStackMap = navController.backStackStates
					// Cleared so restored saved stacks replace rather than merge with what was
					// there.
					backStackMap.clear()
					val backStackDestIds = savedNavControllerState.getIntArray("android-support-nav:controller:backStackDestIds")
					val backStackIds = savedNavControllerState.getStringArrayList("android-support-nav:controller:backStackIds")
					// Destination ids and stack ids are paired by position. The id list must be at
					// least as long as the destination list, or indexing throws.
					if (backStackDestIds != null && backStackIds != null) {
						var index = 0
						for (id in backStackDestIds) {
							navController.backStackMap[id] = backStackIds[index++]
						}
					}
					val backStackStates = savedNavControllerState.getStringArrayList("android-support-nav:controller:backStackStates")
					if (backStackStates != null) {
						for (entryId in backStackStates) {
							val backStack = savedNavControllerState.getParcelableArray(
								"android-support-nav:controller:backStackStates:" + entryId
							)
							if (backStack != null) {
								val deque = ArrayDeque<BackStackEntryState>(backStack.size)
								for (parcelable in backStack) {
									deque.add(parcelable as BackStackEntryState)
								}
								backStackMap[entryId] = deque
							}
						}
					}
					navController.deepLinkHandled = savedNavControllerState.getBoolean("android-support-nav:controller:deepLinkHandled")
				}
				navHostFragment.savedStateRegistry.registerSavedStateProvider(
					"android-support-nav:fragment:navControllerState",
					androidx.activity.f_2(3, navController)
				)
				val savedGraphState = navHostFragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
				if (savedGraphState != null) {
					navHostFragment.graphId = savedGraphState.getInt("android-support-nav:fragment:graphId")
				}
				navHostFragment.savedStateRegistry.registerSavedStateProvider(
					"android-support-nav:fragment:graphId",
					androidx.activity.f_2(4, navHostFragment)
				)
				// A graph id from saved state or the field wins over the arguments. When both are
				// 0, no graph is set and the caller has to set one.
				val graphId = navHostFragment.graphId
				val defaultGraphIdArg = 0
				if (graphId != defaultGraphIdArg) {
					val inflater = navController.navInflater.value as GraphInflater
					val graph = inflater.inflate(graphId)
					navController.setGraph(graph, null)
				} else {
					val startDestinationArg = navHostFragment.arguments
					val initialGraphId = startDestinationArg?.getInt("android-support-nav:fragment:graphId") ?: defaultGraphIdArg
					var startDestinationArgs: Bundle? = null
					if (startDestinationArg != null) {
						startDestinationArgs = startDestinationArg.getBundle("android-support-nav:fragment:startDestinationArgs")
					}
					if (initialGraphId != defaultGraphIdArg) {
						val inflater = navController.navInflater.value as GraphInflater
						val graph = inflater.inflate(initialGraphId)
						navController.setGraph(graph, startDestinationArgs)
					}
				}
				return navController
			}
			4 -> {
				val fragment = target as LazyFactory
				return fragment.create()
			}
			5 -> {
				val lazyHelper = target as LazyOpenHelper
				val factory: SQLiteOpenHelper = when {
					// Only a named database can go under the no-backup directory, and there it is
					// opened by absolute path. Otherwise the name is passed as given.
					lazyHelper.name != null && lazyHelper.useNoBackupDirectory -> {
						val builder = lazyHelper.context.noBackupFilesDir
						val databaseFile = File(builder, lazyHelper.name!!)
						val databaseFileAbsolutePath = databaseFile.absolutePath
						val migrateDirectory = lazyHelper.allowDataLossOnRecovery
						OpenHelper(lazyHelper.context, databaseFileAbsolutePath, RefHolder(23, null), lazyHelper.callback, migrateDirectory)
					}
					else -> {
						val migrateDirectory = lazyHelper.allowDataLossOnRecovery
						OpenHelper(lazyHelper.context, lazyHelper.name, RefHolder(23, null), lazyHelper.callback, migrateDirectory)
					}
				}
				// Set on the helper before it is returned, so it is in place before the database
				// is first opened.
				factory.setWriteAheadLoggingEnabled(lazyHelper.writeAheadLoggingEnabled)
				return factory
			}
			6 -> {
				(target as EpoxyRecyclerView)
				return g0_2()
			}
		    9 -> {
				val context = target as RequestStoragePermissionActivity
				return PermissionRequester(context)
			}
			// Kinds that only act return Unit.
			12 -> {
				val polymorphicKind = OpenPolymorphicKind.INSTANCE
				val typeParameters = emptyArray<Descriptor>()
				val serializer = target as PolymorphicTypeSerializer
				val descriptor = SharedUtils.buildSerialDescriptor(
					"kotlinx.serialization.Polymorphic", polymorphicKind, typeParameters, SwitchFunction(6, serializer)
				)
				val baseClass = serializer.baseClass
				return ContextualDescriptor(descriptor, baseClass)
			}
		    13, 23, 24 -> return invokeForInt()
		    14 -> {
				val classLoader = target as ClassLoader
				val deferred = classLoader.getResources("")
				val result = ArrayList<Pair<*, *>>()
				for (url in Collections.list(deferred)) {
					// Only class path roots on the local file system are kept; other protocols are
					// skipped.
					if (url.protocol == "file") {
						result.add(Pair(FileStore.SYSTEM, PathConverter.toPath(File(url.toURI()))))
					}
				}
				// Every jar on the class path is opened as a zip file system rooted at its top level
				val manifests = classLoader.getResources("META-INF/MANIFEST.MF")
				val jarResult = ArrayList<Pair<*, *>>()
				for (url in Collections.list(manifests)) {
					val urlAsString = url.toString()
					if (!urlAsString.startsWith("jar:file:")) continue
					val separatorIndex = urlAsString.indexOf("!")
					if (separatorIndex == -1) continue
					// Drops the "jar:" prefix and everything from "!" on. For example,
					// "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" gives "file:/a/b.jar".
					val fileUri = URI.create(urlAsString.substring(4, separatorIndex))
					val zipFile = PathConverter.toPath(File(fileUri))
					val fileSystem = FileStore.SYSTEM
					val predicate = EntryPredicate.INSTANCE
					val zipStore = fileSystem.openReadOnly(zipFile).use { fileHandle ->
						androidx.activity.I_2.d(fileHandle.source(0L)).use { header ->
							val signature = header.readIntLe()
							// The first four bytes must be a local file header signature; an
							// archive that opens straight onto the end record has no entries and
							// is rejected as empty.
							if (signature != 67324752) {
								if (signature == 101010256) {
									throw IOException("unsupported zip: empty")
								}
								throw IOException(
									"not a zip: expected " + SharedUtils.toHexString(67324752) + " but was " + SharedUtils.toHexString(signature)
								)
							}
						}
						// 22 is the smallest possible end of central directory record, one with an
						// empty comment, so any shorter file cannot be a zip and the backward scan
						// starts here.
						var scanOffset = fileHandle.size() - 22
						if (scanOffset < 0L) {
							throw IOException("not a zip: size=" + fileHandle.size())
						}
						// The record's comment length is a 16-bit field, so the record cannot
						// start more than 65535 bytes before this point; the scan gives up below
						// that. For a 100-byte file, the scan runs from offset 78 down to 0.
						val stopOffset = Math.max(scanOffset - 65536L, 0L)
						// Search backwards for the end of central directory record
						var record: EocdRecord? = null
						while (record == null) {
							val source = androidx.activity.I_2.d(fileHandle.source(scanOffset))
							try {
								if (source.readIntLe() == 101010256) {
									// Zip fields are unsigned little-endian, so 16-bit values are
									// masked with 0xffff and 32-bit offsets with 0xffffffffL to
									// keep them from turning negative.
									val diskNumber = source.readShortLe().toInt() and 0xffff
									val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
									val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
									val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
									// Only single-disk archives are accepted: the disk numbers
									// must be zero and this disk's entry count must equal the
									// total.
									if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
										throw IOException("unsupported zip: spanned")
									}
									// Skips the 4-byte central directory size, which is not used.
									source.skip(4L)
									val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
									val commentByteCount = source.readShortLe().toInt() and 0xffff
									record = EocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
									// The comment is read only to consume it; its length stays in
									// the record.
									source.readText(commentByteCount.toLong())
								}
							} catch (e: Throwable) {
								// The source is closed on both the failure path and the success
								// path, so every probe offset is released before the scan moves
								// on.
								source.close()
								throw e
							}
							source.close()
							if (record == null) {
								scanOffset--
								if (scanOffset < stopOffset) {
									throw IOException("not a zip: end of central directory signature not found")
								}
							}
						}
						var centralDirectory = record!!
						// A zip64 locator right before the record replaces its counts and offset
						val locatorOffset = scanOffset - 20
						if (locatorOffset > 0L) {
							androidx.activity.I_2.d(fileHandle.source(locatorOffset)).use { locator ->
								if (locator.readIntLe() == 117853008) {
									val diskWithZip64Record = locator.readIntLe()
									val zip64RecordOffset = locator.readLongLe()
									// The locator's total disk count must be 1, which again rules
									// out spanned archives.
									if (locator.readIntLe() != 1 || diskWithZip64Record != 0) {
										throw IOException("unsupported zip: spanned")
									}
									centralDirectory = androidx.activity.I_2.d(fileHandle.source(zip64RecordOffset)).use { zip64 ->
										val signature = zip64.readIntLe()
										if (signature != 101075792) {
											throw IOException(
												"bad zip: expected " + SharedUtils.toHexString(101075792) + " but was " + SharedUtils.toHexString(signature)
											)
										}
										// Skips the record size (8 bytes) and the two version
										// fields (2 + 2).
										zip64.skip(12L)
										val diskNumber = zip64.readIntLe()
										val diskWithCentralDir = zip64.readIntLe()
										val entryCount = zip64.readLongLe()
										if (entryCount != zip64.readLongLe() || diskNumber != 0 || diskWithCentralDir != 0) {
											throw IOException("unsupported zip: spanned")
										}
										// Skips the 8-byte central directory size.
										zip64.skip(8L)
										val centralDirectoryOffset = zip64.readLongLe()
										// The comment length still comes from the regular end
										// record, because zip64 has no such field.
										EocdRecord(entryCount, centralDirectoryOffset, centralDirectory.commentByteCount)
									}
								}
							}
						}
						val entries = ArrayList<ZipArchiveEntry>()
						androidx.activity.I_2.d(fileHandle.source(centralDirectory.centralDirectoryOffset)).use { directory ->
							for (index in 0L until centralDirectory.entryCount) {
								val entry = SharedUtils.readCentralDirectoryEntry(directory)
								// Every local header must lie before the central directory. An
								// entry pointing at or past it makes the whole jar fail.
								if (entry.offset >= centralDirectory.centralDirectoryOffset) {
									throw IOException("bad zip: local file header offset >= central directory offset")
								}
								if (predicate.invoke(entry) as Boolean) {
									entries.add(entry)
								}
							}
						}
						val entryIndex = SharedUtils.buildEntryIndex(entries)
						ZipStore(zipFile, fileSystem, entryIndex)
					}
					jarResult.add(Pair(zipStore, ResourceFiles.ROOT))
				}
				// Plain directory roots come before jar roots in the result.
				return result + jarResult
			}
		    15 -> {
				val activity = target as ComponentActivity
				return activity.viewModelStore
			}
		    21 -> return getSharedRoomDatabase()
		    22 -> {
				val binder = target as ContextBinder
				return binder.host.context
			}
			else -> {
				val binding = target as ViewBindingHolder
				val aClass: Class<*> = binding.epoxyModelClass
				// Each model class's bind method is looked up once under the cache lock.
				// putIfAbsent keeps whichever entry was stored first.
				return synchronized(ViewBindingCache::class.java) {
					var method = ViewBindingCache.bindMethods.get(aClass)
					if (method == null) {
						// The binding class is the first type argument of the model's generic
						// supertype, and it must be a plain class for the cast.
						val type = ViewBindingCache.bindingType(aClass).actualTypeArguments[0]
						val declaredMethod: Method? = (type as Class<*>).getDeclaredMethod("bind", View::class.java)
						if (declaredMethod == null) {
							error("The binder class " + aClass.canonicalName + " should have a method bind(View)")
						}
						method = ViewBindingCache.bindMethods.putIfAbsent(aClass, declaredMethod) ?: declaredMethod
					}
					method as Method
				}
			}
		}
	}
}
