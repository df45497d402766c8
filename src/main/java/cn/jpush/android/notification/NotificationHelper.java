/*
 * Builds, shows and cancels Android status-bar notifications for incoming push messages.
 * showNotification moves work off the service's main thread; processMessage then filters repeats,
 * downloads an attachment or a big picture, and either broadcasts the message or passes it to
 * sendNotification. sendNotification builds developer messages through a NotificationBuilder and
 * all others through buildNotification. It records shown ids in a shared queue so the oldest can
 * be cancelled past a configured limit. Notification ids are derived from the message id, so the
 * cancel methods can recompute them without stored state. Resource ids for icons and layouts are
 * read by reflection.
 */
package cn.jpush.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.PushEnvironment;
import cn.jpush.android.data.CustomMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.service.ActionReporter;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.util.AppUtils;
import cn.jpush.android.util.FileUtils;
import cn.jpush.android.util.HttpDownloader;
import cn.jpush.android.util.PathUtils;
import cn.jpush.android.util.PushConfig;
import cn.jpush.android.util.PushLogger;
import cn.jpush.android.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.zip.Adler32;

public final class NotificationHelper {

	/**
	 * Lookup table built once in the static initializer and indexed by every method here for
	 * intent actions, extra keys, service names and resource names; any index used must stay below
	 * 38.
	 */
	private static final String[] strings;

	/**
	 * Insertion-ordered ids of notifications shown by the developer-message path. The head is the
	 * oldest and is the one cancelled when the size passes the configured limit.
	 */
	private static Queue notificationIds = null;

	/**
	 * Maps a message's notification type to an icon resource: 0, 2 and 3 pick fixed system
	 * drawables, and any other value except -1 keeps the share icon. For -1 an app resource id is
	 * read by reflection, falling back to the star drawable when the lookup fails or gives a
	 * non-positive id.
	 */
	private static int defaultIcon(int notificationType) {
		int id = android.R.drawable.ic_menu_share;

		switch (notificationType) {
			case -1:
				HashMap icon = getFieldValues(strings[36], new String[] {strings[37]});
				try {
					// A missing key yields null, and unboxing it throws; the catch turns that into
					// 0 so the fallback below applies.
					id = (Integer)icon.get(strings[37]);
				} catch (Exception e) {
					id = 0;
					PushLogger.error();
				}
				
				if(id <= 0){
					id = android.R.drawable.star_big_on;
				}
				
				break;
				
			case 0:
				id = android.R.drawable.sym_action_email;
				break;
				
			case 2:
				id = android.R.drawable.star_big_on;
				break;
				
			case 3:
				id = android.R.drawable.ic_menu_gallery;
				break;
				
			default:
				break;
		}
		return id;
	}

	/**
	 * A non-empty overrideMsgId takes precedence, so a message carrying it maps to the same
	 * notification slot as the id it names.
	 */
	public static int getNotificationId(PushMessage msg, int type) {		
		String msgid = msg.msgId;
		if (!StringUtils.isEmpty(msg.overrideMsgId))
			msgid = msg.overrideMsgId;
		return parseNotificationId(msgid, type);
	}

	/**
	 * An empty id gives 0. A numeric id is used as is, so "12345" gives 12345. Any other id is
	 * hashed with Adler32 and shifted by 13889152 per type, so type 0 and type 1 give different
	 * ids for the same string; cancelNotificationsById relies on recomputing both.
	 */
	private static int parseNotificationId(String msgId, int type) {
		int id = 0;

		if (TextUtils.isEmpty(msgId)) {			
			PushLogger.debug();
		} else {			
			try {
				// Values outside the int range, such as "12345678901", throw here too and take the
				// hashing path.
				id = new Integer(msgId).intValue();
			} catch (Exception idE) {
				
				PushLogger.error();
				
				// non-numeric ids are hashed, offset by type
				Adler32 a32 = new Adler32();				
				a32.update(msgId.getBytes());
				// getValue is an unsigned 32-bit checksum held in a long, so the cast wraps values
				// above 2147483647 to negatives; 0x80000001 becomes -2147483647, and abs turns it
				// into 2147483647.
				id = (int) a32.getValue();
				if (id < 0)
					id = Math.abs(id);
				// The offset can push the sum past the int range and wrap it negative, which is
				// why abs is applied a second time.
				id = id + 13889152 * type;				
				if (id < 0) {
					id = Math.abs(id);
				}
			}
		}
		return id;
	}

	/**
	 * Returns null whenever a picture notification cannot be built, and callers then show nothing.
	 * localNotification selects the app's own icon from PackageManager; sysTrayIntent selects a
	 * broadcast rather than an activity as the click target.
	 */
	public static Notification buildNotification(Context context,
			int notificationId, Intent baseIntent, PushMessage pushMessage,
			boolean localNotification, boolean sysTrayIntent) {
		
		int icon = -1;
		if (localNotification) {
			PushLogger.debug();
			PackageManager packageManager = context.getPackageManager();
	        PackageInfo packageInfo = null;   
			try {
				packageInfo = packageManager.getPackageInfo(context.getPackageName(), 256);
				icon = packageInfo.applicationInfo.icon;
			} catch (PackageManager.NameNotFoundException unused) {
				icon = -1;
				PushLogger.errorVerbose();				
			}
		}
		
		// icon is still -1 when localNotification was false or the package lookup failed.
		if (icon < 0)
			icon = defaultIcon(pushMessage.notificationType);
		
		Notification notification = new Notification();
		notification.when = System.currentTimeMillis();

		notification.icon = icon;
		notification.tickerText = pushMessage.content;
		notification.flags = toFlags(pushMessage.notificationFlag);

		// 0 enables every default, 1 only sound, 2 only vibration, and any other value only
		// lights.
		switch (pushMessage.notificationDefaults) {
		case 0:
			notification.defaults = Notification.DEFAULT_ALL;
			break;

		case 1:
			notification.defaults = Notification.DEFAULT_SOUND;
			break;

		case 2:
			notification.defaults = Notification.DEFAULT_VIBRATE;
			break;

		case 3:
		default:
			notification.defaults = Notification.DEFAULT_LIGHTS;
			break;
		}
		
		// Developer messages replace the choice above with sound plus vibration, and quiet time
		// silences them completely.
		if (pushMessage.isDeveloperMessage) {
			notification.defaults = Notification.DEFAULT_SOUND
					| Notification.DEFAULT_VIBRATE;
			if (AppUtils.isInQuietTime(context)) {
				notification.defaults = 0;
			}
		}
		
		PendingIntent contentIntent = null;
		// Using notificationId as the request code gives each notification its own PendingIntent;
		// FLAG_UPDATE_CURRENT refreshes the extras of an earlier one with the same id.
		if (sysTrayIntent) {
			contentIntent = PendingIntent.getBroadcast(context, notificationId,
					baseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			contentIntent = PendingIntent.getActivity(context, notificationId,
					baseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
		// With a picture path, the bitmap is placed in a custom RemoteViews layout. A file that is
		// missing or cannot be decoded, or either resource id being absent or non-positive, makes
		// the whole call return null.
		if (!StringUtils.isEmpty(pushMessage.bigPicturePath)) {
			// picture notifications use a custom layout looked up in the app's R class
			try {
				Bitmap picture = BitmapFactory.decodeFile(pushMessage.bigPicturePath);
				if (picture != null) {
					HashMap titleMap = getFieldValues(strings[30], new String[] {strings[27]});
					Integer contentView = (Integer)titleMap.get(strings[27]);
					
					HashMap layoutMap = getFieldValues(strings[28], new String[] {strings[29]});
	                Integer layout = (Integer)layoutMap.get(strings[29]);
					if (contentView == null || layout == null || contentView <= 0 || layout <= 0) {
						PushLogger.warn();
						return null;
					}
					
					RemoteViews contentView1 = new RemoteViews(
							context.getPackageName(), layout);

					// Only the picture goes into the custom view; the message's title and text are
					// not set on this path.
					contentView1.setImageViewBitmap(contentView, picture);
					notification.contentView = contentView1;
					notification.contentIntent = contentIntent;
				} else {
					PushLogger.warn();
					return null;
				}
			} catch (Exception Ex) {
				PushLogger.stackTrace();
				return null;
			}
		} else {
			
			// Default layout: sets title, text and the click intent on the notification.
			notification.setLatestEventInfo(context,
                    pushMessage.title, pushMessage.content, contentIntent); 			 		 
		}
		return notification;
	}

	/**
	 * Throws NullPointerException on an empty class name or field list. It loads a class named
	 * after the app package plus a suffix, takes the first nested class whose name contains
	 * subClsName, and reads each requested int field. Any failure, such as a missing class or
	 * field, is logged and the map built so far is returned, so callers must treat absent keys as
	 * failure.
	 */
	public static HashMap getFieldValues(String subClsName, String[] fields) {
		if (StringUtils.isEmpty(subClsName) || fields == null || fields.length == 0) {
			throw new NullPointerException(strings[3]);
		}
		HashMap result = new HashMap();
		
		try {
			Class rCls = Class.forName(PushEnvironment.context.getPackageName() + strings[4]);
			Class[] subCls = rCls.getDeclaredClasses();
			for(Class cls : subCls) {
				if (cls.getName().contains(subClsName)) {
					for(String fieldName : fields) {
						Field field = cls.getDeclaredField(fieldName);
						// Field.getInt ignores its object argument for static fields, so passing
						// the name string does not matter when the field is static.
						result.put(fieldName, field.getInt(fieldName));
					}
					break;
				}
			}
		} catch (Exception e) {
			PushLogger.stackTrace();
		}

		return result;
	}

	/**
	 * Falls back to the process-wide context when none is given.
	 */
	public static void cancelNotification(Context context, int notificationId) {
		String notificationIdDes = strings[2];
		new StringBuilder(notificationIdDes).append(notificationId).toString();
		PushLogger.debug();
		
		if (context == null)
			context = PushEnvironment.context;
		NotificationManager notificationMgr = (NotificationManager) context
				.getSystemService(strings[0]);
		notificationMgr.cancel(notificationId);
	}

	/**
	 * When called on the thread whose id matches PushService.mainThreadId, the work goes to a
	 * NotifyTask on a new thread, because processMessage performs synchronous downloads. Any other
	 * thread runs it inline.
	 */
	public static void showNotification(Context context, PushMessage message) {
		long callingThreadId = Thread.currentThread().getId();
		if (callingThreadId == PushService.mainThreadId) {			
			PushLogger.verbose();
			new Thread(new NotifyTask(context, message)).start();
		} else {
			processMessage(context, message);
		}
	}

	/**
	 * Cancels the id that sendNotification uses, which is always computed with type 0 regardless
	 * of the type argument.
	 */
	public static void cancelMessageNotification(Context context, PushMessage message, int type) {
		String msgPrefix = strings[35];
		new StringBuilder(msgPrefix).append(message.msgId).toString();
		PushLogger.debug();
		int notificationId = getNotificationId(message, 0);
		if (context == null)
			context = PushEnvironment.context;
		NotificationManager nm = (NotificationManager) context
				.getSystemService(strings[0]);
		nm.cancel(notificationId);
	}
	
	/**
	 * Developer messages that ask to be shown take the builder path, which only acts on
	 * CustomMessage instances. All other messages go through buildNotification. Both paths key the
	 * notification by the type-0 id.
	 */
	public static void sendNotification(Context context, PushMessage message, boolean sysTrayNotif, boolean mLocalNotif) {
		PushLogger.info();
		
		int id = getNotificationId(message, 0);
		
		if (message.isDeveloperMessage && message.showsNotification) {
            NotificationManager mNotificationManager = (NotificationManager)
                    context.getSystemService(strings[0]);
            if (message instanceof CustomMessage) {
                String contentText = message.content;
                String contentTitle = message.title;
                String ring = message.extras;
                String appName;
                if (StringUtils.isEmpty(message.appPackage)) {
                    appName = context.getPackageName();
                } else {
                    appName = message.appPackage;
                }

                // These extras are copied into both the click intent and the broadcast; the title
                // and extras entries are added only when non-empty.
                Map paramsMap = new HashMap();
                paramsMap.put(strings[22], contentText);
                if (!TextUtils.isEmpty(contentTitle)) {
                    paramsMap.put(strings[17], contentTitle);
                }
                if (!StringUtils.isEmpty(ring)) {
                    paramsMap.put(strings[18], ring);
                }

                // With no content nothing is shown, only a broadcast; because putExtras skips id
                // 0, that broadcast carries no notification id.
                if (StringUtils.isEmpty(contentText)) {
                    sendNotificationBroadcast(context, paramsMap, 0, "", appName, message);
                    return;
                }

                NotificationBuilder builder = NotificationBuilderFactory.create(message.builderId);
                final String tag = builder.getTag();
                Notification notification = builder.build(contentText, paramsMap);
                if (notification == null || StringUtils.isEmpty(contentText)) {
                    PushLogger.warn(strings[7], strings[16]);
                    return;
                }

                PendingIntent pendingNotificationIntent = null;
                // Non-rich messages click through to a broadcast. When the app declares
                // PushReceiver, the intent is explicit and its action gets a random UUID, so each
                // PendingIntent is distinct even though request code and flags are 0. Otherwise an
                // implicit action is used with the app package as category. Rich messages launch
                // an activity keyed by id.
                if (!message.isRichPush()) {
                    Intent actionIntent = null;
                    if (AppUtils.hasComponent(context, PushReceiver.class.getCanonicalName())) {
                        actionIntent = new Intent(new StringBuilder(strings[19]).append(UUID.randomUUID().toString()).toString());
                        actionIntent.setClass(context, PushReceiver.class);
                    } else {
                        PushLogger.verbose();
                        actionIntent = new Intent(strings[21]);
                        actionIntent.addCategory(appName);
                    }
                    putExtras(actionIntent, paramsMap, id);
                    actionIntent.putExtra(strings[22], contentText);
                    actionIntent.putExtra(strings[15], appName);
                    if (!StringUtils.isEmpty(tag)) {
                        actionIntent.putExtra(strings[6], tag);
                    }
                    pendingNotificationIntent = PendingIntent.getBroadcast(context, 0, actionIntent, 0);
                } else {
                    pendingNotificationIntent = PendingIntent.getActivity(context, id, AppUtils.buildLaunchIntent(context, message, false),
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }
                notification.contentIntent = pendingNotificationIntent;

                // Builders that are not legacy style take their flags from the message, and a
                // builder that set no defaults gets sound plus vibration.
                if (!NotificationBuilderFactory.isLegacyStyle(message.builderId)) {
                    notification.flags = toFlags(message.notificationFlag);
                    if (notification.defaults == 0) {
                        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                    }
                }

                // Applied last, so quiet time overrides every default chosen above.
                if (AppUtils.isInQuietTime(context)) {
                    notification.defaults = 0;
                }
                mNotificationManager.notify(id, notification);

                // keep the shown ids in order and cancel the oldest beyond the configured limit
                if (!notificationIds.contains(id)) {
                    notificationIds.offer(id);
                }
                // An unset limit defaults to Integer.MAX_VALUE, so nothing is cancelled. With a
                // limit of 3 and ids 5, 7, 9 queued, showing 11 makes the size 4; 5 is polled and
                // cancelled. At most one id is removed per call, and an id shown again keeps its
                // older place in the queue.
                if (notificationIds.size() > PushConfig.getInt(context, strings[23], Integer.MAX_VALUE)) {
                    try {
                        int cancelId = (Integer) notificationIds.poll();
                        // Id 0 is what an empty message id maps to, and it is skipped rather than
                        // cancelled.
                        if (cancelId != 0) {
                            mNotificationManager.cancel(cancelId);
                        }
                    } catch (Exception e) {
                        PushLogger.error();
                    }
                }
                ActionReporter.report(message.msgId, 1018, context);
                sendNotificationBroadcast(context, paramsMap, id, tag, appName, message);
            }
        } else {
            // Path for non-developer messages and for developer messages that do not ask to be
            // shown.
            NotificationManager mNotificationManager = (NotificationManager)
                    context.getSystemService(strings[0]);
            Notification notification = null;
            // With buttons, the click sends a broadcast carrying the whole message instead of
            // launching an activity.
            if (message.buttons != null && message.buttons.size() > 0) {           // with buttons, the content intent is sent as a broadcast
                Intent alarmIntent = new Intent();
                alarmIntent.putExtra(strings[25], message);
                alarmIntent.setAction(strings[26]);
                alarmIntent.addCategory(strings[24]);

                // sysTrayNotif is passed as localNotification, so it decides whether the app icon
                // is used; the final true makes the click target a broadcast.
                notification = buildNotification(context, id, alarmIntent, message, sysTrayNotif, true);
            } else {
                notification = buildNotification(
                        context, (int) id,
                        AppUtils.buildLaunchIntent(context, message, mLocalNotif),
                        message, sysTrayNotif, false);
            }
            if (message instanceof CustomMessage) {
                ((CustomMessage) message).customContent.length();
            }

            if (notification == null) {
                PushLogger.warn();
                return;
            }
            // Shown immediately when sysTrayNotif is set or there is no large-icon URL. Otherwise
            // this branch never calls notify itself: the notification, id and message go to a
            // DownloadCallback bound to a NotificationUpdater on the main looper, and the download
            // starts.
            if (sysTrayNotif || TextUtils.isEmpty(message.largeIconUrl)) {
                ActionReporter.report(message.msgId, 1018, context);
                mNotificationManager.notify(id, notification);
            } else {
                Looper mainLooper = context.getMainLooper();
                NotificationUpdater updater = new NotificationUpdater(mainLooper, notification,
                        mNotificationManager);
                String iconPath = context.getFilesDir().getAbsolutePath() + strings[20];
                DownloadCallback mCallback = new DownloadCallback(updater, id, message);
                HttpDownloader.downloadFile(message.largeIconUrl, iconPath, mCallback);
            }
        }
	}
	
	/**
	 * The caller does not know which type produced the id, so both the type-0 and type-1 ids are
	 * cancelled. For numeric ids the two are the same number, since type only affects hashed ids.
	 */
	public static void cancelNotificationsById(Context context, String msgId) {
		String msgPrefix = strings[1];
		new StringBuilder(msgPrefix).append(msgId).toString();
		PushLogger.debug();
		
		int notificationId1 = parseNotificationId(msgId, 0);
		int notificationId2 = parseNotificationId(msgId, 1);
		
		if (context == null)
			context = PushEnvironment.context;
		NotificationManager nm = (NotificationManager) context
				.getSystemService(strings[0]);
		nm.cancel(notificationId1);
		nm.cancel(notificationId2);
	}

	/**
	 * Broadcasts the message to the target app: its extras, the id when nonzero, the tag, and for
	 * rich custom messages the rich content and attachment paths. The broadcast carries the app
	 * package as category and requires a permission named after that package.
	 */
	private static void sendNotificationBroadcast(Context context,
            Map extras, int notificationId,
            String tag, String appName, PushMessage message) {
        PushLogger.debug(strings[7], strings[12]);
        
        Intent intent = new Intent(strings[11]);
        
        putExtras(intent, extras, notificationId);

         if(!StringUtils.isEmpty(tag))
             intent.putExtra(strings[6], tag);

         if (message.isRichPush() && message instanceof CustomMessage) {
             CustomMessage cmsg = (CustomMessage) message;
             // The prefix is stripped from the message object itself, so later readers of
             // richContent see the stripped value.
             if (cmsg.richContent.startsWith(strings[14])) {
                 cmsg.richContent = cmsg.richContent.replaceFirst(strings[14], "");
             }
             intent.putExtra(strings[10], cmsg.richContent);

             if (cmsg.attachments != null && cmsg.attachments.size() > 0) {
                 String attachSplit = "";
                 StringBuilder attachBuilder = new StringBuilder();
                 String attachExtraDir = PathUtils.getAttachmentDir(context, message.msgId);
                 // Each attachment is prefixed with the message's attachment directory, with its
                 // scheme removed when it starts with the given prefix.
                 for (String attach : (ArrayList<String>) cmsg.attachments) {
                     if (attach.startsWith(strings[13])) {
                         attach = FileUtils.removeScheme(attach);
                     }
                     if (StringUtils.isEmpty(attachBuilder.toString())) {
                         attachSplit = "";
                         attachBuilder.append(attachExtraDir).append(attach);
                     } else {
                         attachSplit = "";
                         attachBuilder.append(attachSplit).append(attachExtraDir).append(attach);
                     }
                 }
                 intent.putExtra(strings[8], attachBuilder.toString());
             }
         }

         intent.addCategory(appName);
         context.sendBroadcast(intent, appName + strings[9]);
	}

	/**
	 * Every value is cast to String, so the map must hold only strings; the id extra is added only
	 * when nonzero.
	 */
	private static void putExtras(Intent baseIntent, Map extras, int notificationId) {
		Set keys = extras.keySet();
	    for (Iterator i = keys.iterator(); i.hasNext();) {
	    	String key = (String) i.next();
	    	baseIntent.putExtra(key, (String)extras.get(key));
		}
	    if (notificationId != 0) {
	    	baseIntent.putExtra(strings[5], notificationId);
	    }		
	}

	/**
	 * Returns a single flag, not a combination: 1 gives auto-cancel, 2 gives no-clear, and every
	 * other level gives show-lights.
	 */
	private static int toFlags(int level) {
		int flag = Notification.FLAG_SHOW_LIGHTS;
		switch (level) {
		case 1:
			flag = Notification.FLAG_AUTO_CANCEL;
			break;
		case 2:
			flag = Notification.FLAG_NO_CLEAR;
			break;
		default:
			break;
		}
		return flag;
	}

	/**
	 * A message with a repeat key that has not yet been checked is looked up first, and a null
	 * result drops it. Attachment messages (attachmentType >= 0) are downloaded and rebroadcast
	 * without any notification. All others get their big picture downloaded and are then shown; a
	 * failed download drops the message.
	 */
	public static void processMessage(Context context, PushMessage message) {
		PushMessage receivedMsg = message;
		
		if(!StringUtils.isEmpty(message.repeatKey) && !message.repeatChecked){
			receivedMsg = PushMessage.query(context, message);
			if(receivedMsg==null){
				PushLogger.error();
				receivedMsg = null;
			}else{
		        receivedMsg.repeatChecked = true;
		        receivedMsg = message;
			}
		}
        
		
        if (receivedMsg != null) {
			if(message.attachmentType >= 0){
				receivedMsg = downloadAttachment(context, message);	
				
				if (receivedMsg != null) {
					Intent intent = new Intent();
					intent.setAction(strings[33]);
					intent.putExtra(strings[25], receivedMsg);
					context.sendBroadcast(intent);
				}
			}else{
				receivedMsg = downloadLargeIcon(context, message);
						
				if (receivedMsg != null) {
					boolean sysTrayNotif = false;
					boolean mLocalNotif = false;
					
	                // The original message is passed, and downloadLargeIcon has already updated it
	                // in place.
	                sendNotification(context, message, sysTrayNotif, mLocalNotif);
	            }
			}            
        }
	}

	/**
	 * Downloads bigPictureUrl once; bigPictureDownloaded stops a repeat download, and
	 * bigPicturePath feeds the picture layout in buildNotification. Without a URL the message is
	 * returned unchanged, and any download or write failure returns null.
	 */
	private static PushMessage downloadLargeIcon(Context context, PushMessage message) {

		if (!StringUtils.isEmpty(message.bigPictureUrl) && !message.bigPictureDownloaded) {
			PushLogger.verbose();

			byte[] bytes = HttpDownloader.downloadBytes(message.bigPictureUrl, 5, 5000, 4);

			if (bytes != null) {
				try {
					String fileName = "";

					int index = message.bigPictureUrl.lastIndexOf(fileName);
					fileName = message.bigPictureUrl.substring(index + 1);

					String path = PathUtils.getDownloadDir(context, message.msgId) + fileName;

					if (FileUtils.writeBytes(path, bytes, context)) {

						message.bigPicturePath = path;
						message.bigPictureDownloaded = true;
						
						String msgPrefix = strings[31];
						new StringBuilder(msgPrefix).append(path).toString();
						PushLogger.info();
					} else {
						PushLogger.error();
						return null;
					}
				} catch (Exception e) {
					PushLogger.errorVerbose();

					return null;
				}
			} else {
				String msgPrefix = strings[32];
				new StringBuilder(msgPrefix).append(message.bigPictureUrl).toString();
				PushLogger.warn();
				return null;
			}
		}
				
		return message;
	}
	
	/**
	 * Like downloadLargeIcon, but there is no downloaded flag, so every call fetches again; on
	 * success it sets attachmentPath, and on failure it returns null so no broadcast follows.
	 */
	private static PushMessage downloadAttachment(Context context, PushMessage message) {    
	     if (!StringUtils.isEmpty(message.attachmentUrl)) {
	            PushLogger.verbose();
	            byte[] bytes = HttpDownloader.downloadBytes(message.attachmentUrl, 5,
	            		5000,4);
	            if (bytes != null) {	                
	                try {
	                	String fileName = "";
	                	
	                	int index = message.attachmentUrl.lastIndexOf(fileName);	                	                  
	                	fileName = message.attachmentUrl.substring(index+1);                	               
	                    
	                	String path = PathUtils.getDownloadDir(
	                            context, message.msgId) + fileName;	                	
	                    
	                    if (FileUtils.writeBytes(path, bytes, context)) {	                    	
	                    	
	                        message.attachmentPath = path;	                        
	                        
	                        String msgPrefix = strings[31];
	                        new StringBuilder(msgPrefix).append(path).toString();
	                        PushLogger.info();	         
	                    }
	                    else{
	                    	PushLogger.error();
	                    	return null;
	                    }
	                } catch (Exception e) {
	                	PushLogger.errorVerbose();
	                	
	                	return null;
	                }
	            } else {	            	
	            	String msgPrefix = strings[34];
	            	new StringBuilder(msgPrefix).append(message.attachmentPath).toString();
	                PushLogger.warn();
	                return null;
	            }
	        }	      
		return message;    
	}

	static {
		// string table, each char XOR-decoded with a five-byte key
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", ""
		};
		// Sized to 38 slots; the encoded array must not be longer, or the loop overruns it.
		String[] t = new String[38];
		for (int n = 0; n < encoded.length; n++) {
			char[] a = encoded[n].toCharArray();
			for (int k = 0; k < a.length; k++) {
				int key;
				// The key cycles with the character position, so characters 0, 5, 10 and so on
				// share the first key. Because XOR undoes itself, applying the same keys again
				// restores the input.
				switch (k % 5) {
					case 0:
						key = 52;
						break;
					case 1:
						key = 59;
						break;
					case 2:
						key = 82;
						break;
					case 3:
						key = 64;
						break;
					default:
						key = 1;
						break;
				}
				a[k] = (char) (key ^ a[k]);
			}
			// Interning makes equal entries share one String instance.
			t[n] = new String(a).intern();
		}
		strings = t;
		// order of the shown notification ids
		notificationIds = new LinkedList();
	}
}
