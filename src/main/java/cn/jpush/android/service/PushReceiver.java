/*
 * Routes each broadcast to one branch by comparing its action with entries of the string table,
 * and does nothing until the SDK reports itself ready. The branches start or restart the
 * background service, report data carried in a prefixed data string, open a downloaded file, parse
 * and deliver pushed messages, show toasts or forward a broadcast to the app, and track
 * connectivity. Connectivity state is shared through ServiceState.networkConnected and
 * AndroidUtil.setNetworkConnected.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.SdkState;
import cn.jpush.android.api.MessageHandler;
import cn.jpush.android.data.DownloadEntity;
import cn.jpush.android.data.Entity;
import cn.jpush.android.data.MessageData;
import cn.jpush.android.data.RecordStore;
import cn.jpush.android.helpers.MessageHelper;
import cn.jpush.android.helpers.ReportHelper;
import cn.jpush.android.util.AndroidUtil;
import cn.jpush.android.util.DebugLogger;
import cn.jpush.android.util.ServiceHelper;
import cn.jpush.android.util.StringUtils2;

import java.io.File;

public class PushReceiver extends BroadcastReceiver
{
  /**
   * Holds the 51 strings built by the static block; every log tag, action, extra key and text
   * fragment below is read from it by index.
   */
  private static final String[] STRINGS;
  public static Entity receivedMessage;

  // Decodes the string table: each character is XOR-ed with a key chosen by its position.
  static
  {
    String[] strings = new String[51];
    String encoded = "";
    int index = 0;
    outer:
    while (true)
    {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      boolean decodeNext = length == 1;
      while (true)
      {
        if (decodeNext)
        {
          int key = pos % 5;
          chars[pos] = (char) (chars[pos] ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 70 : 93 : 3 : 18 : 67));
          pos++;
          decodeNext = false;
          continue;
        }
        if (length <= pos)
        {
          strings[index] = new String(chars).intern();
          if (index == 50)
            break outer;
          index++;
          encoded = "";
          continue outer;
        }
        decodeNext = true;
      }
    }
    STRINGS = strings;

    receivedMessage = null;
  }

  /**
   * Checks run in a fixed order: null intent, then reading the action, then SDK readiness. Only
   * the first matching branch of the if/else chain runs, so the startsWith branches must stay
   * behind the exact-match ones above them.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) {
      DebugLogger.warn(STRINGS[11], STRINGS[22]);
      return;
    }
    String action;
    // A NullPointerException raised while reading or logging the action ends handling here.
    try
    {
      action = intent.getAction();

      DebugLogger.debug(STRINGS[11], STRINGS[30] + action);
    }
    catch (NullPointerException e)
    {
      DebugLogger.warn(STRINGS[11], STRINGS[39]);

      return;
    }

    // Returns silently when the SDK is not ready, so no branch below runs.
    if (!SdkState.isReady(context.getApplicationContext())) {
      return;
    }

    // Only the connectivity branch uses this flag, and it stays false unless the state is
    // CONNECTED.
    boolean connected = false;
    if (action.equals(STRINGS[19]))
    {
      // The helper is prepared before the service start is scheduled 500 milliseconds later.
      ServiceHelper.prepare(context);
      ServiceInterface.startServiceDelayed(context, 500);
    }
    else if (action.equals(STRINGS[25]))
    {
      String dataString = intent.getDataString();
      if (null == dataString) {
        DebugLogger.warn(STRINGS[11], action + STRINGS[4]);
        return;
      }
      // Needs more than eight non-blank characters and the fixed prefix. substring(8) then keeps
      // everything after the first eight characters, so a 20-character data string yields a
      // 12-character part.
      if ((dataString.trim().length() <= 8) || (!dataString.startsWith(STRINGS[44])))
      {
        DebugLogger.warn(STRINGS[11], STRINGS[2] + dataString);
        return;
      }

      String dataPart = dataString.substring(8);

      // The record is looked up before the report, and the report is sent whether or not a record
      // exists.
      String record = RecordStore.getRecord(context, dataPart);
      ReportHelper.reportData(context, ReportBuilder.build(dataPart));
      try
      {
        if (!TextUtils.isEmpty(record)) {
          // Part 0 is the message id, part 1 an expected value and part 2 a target id. Missing
          // parts stay empty.
          String[] parts = record.split("");
          if (parts.length <= 0)
            return;
          String messageId = parts[0];
          ReportHelper.reportStatus(messageId, 1002, context);

          String expectedValue = "";
          if (parts.length >= 2) {
            expectedValue = parts[1];
          }
          String targetId = "";
          if (parts.length >= 3) {
            targetId = parts[2];
          }
          DebugLogger.error();

          // Unless the expected value equals the table entry, the package record is checked and a
          // failure reports status 1100. Handling continues either way.
          if (!expectedValue.equals(STRINGS[48]) && !AndroidUtil.checkPackageRecord(context, dataPart, expectedValue)) {
            DebugLogger.debug();
            ReportHelper.reportStatus(messageId, 1100, context);
          }
          // Falls back to the message id when no target id was stored.
          MessageHandler.handle(context, StringUtils2.isEmpty(targetId) ? messageId : targetId);
        }
      }
      catch (Exception e)
      {
        e.getMessage();
        DebugLogger.error();
      }
    }
    else if (action.equals(STRINGS[21]))
    {
      String dataString = intent.getDataString();
      if (null == dataString) {
        DebugLogger.warn(STRINGS[11], action + STRINGS[4]);
        return;
      }
      if ((dataString.trim().length() <= 8) || (!dataString.startsWith(STRINGS[44])))
      {
        DebugLogger.warn(STRINGS[11], STRINGS[2] + dataString);
        return;
      }
      // Uses the same prefix check as the branch above but has no record lookup; only the
      // alternate report is sent.
      ReportHelper.reportData(context, ReportBuilder.buildAlternate(dataString.substring(8)));
    }
    else if (action.equals(STRINGS[50]))
    {
      ServiceInterface.restartService(context);
    }
    else if (action.equals(STRINGS[9]))
    {
      Entity entity = (Entity) intent.getSerializableExtra(STRINGS[20]);
      // Returns unless the extra is a download entity, which the cast below relies on.
      if ((null == entity) || (!entity.isDownloadEntity()))
      {
        return;
      }

      // Status 1015 is reported before the viewer activity is started.
      ReportHelper.reportStatus(entity.messageId, 1015, context);
      DownloadEntity downloadEntity = (DownloadEntity) entity;

      Intent viewIntent = new Intent();
      // A receiver context is not an Activity, so starting an activity from it needs
      // FLAG_ACTIVITY_NEW_TASK.
      viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      viewIntent.setAction(STRINGS[37]);
      viewIntent.setDataAndType(Uri.fromFile(new File(downloadEntity.filePath)), STRINGS[47]);

      context.startActivity(viewIntent);
    }
    else if (action.startsWith(STRINGS[24]))
    {
      int type = intent.getIntExtra(STRINGS[34], 0);
      new StringBuilder(STRINGS[13]).append(type);
      DebugLogger.debug();
      // Type defaults to 0 when the extra is absent. Only type 0 is subject to the stopped and
      // enabled checks; any other type skips them.
      if (type == 0)
      {
        if (ServiceInterface.isPushStopped(context))
        {
          DebugLogger.info();
          return;
        }
        if (!AndroidUtil.isPushEnabled(context))
        {
          DebugLogger.info();
          return;
        }
      }

      String content = intent.getStringExtra(STRINGS[36]);
      if (StringUtils2.isEmpty(content))
        return;
      String extra = intent.getStringExtra(STRINGS[43]);

      // Returns null when the content cannot be turned into a message, which ends handling below.
      MessageData message = MessageHelper.parseMessage(context, content, intent.getStringExtra(STRINGS[23]), extra,
          intent.getStringExtra(STRINGS[17]));

      if (message == null)
      {
        DebugLogger.warn();
        return;
      }
      // The receiver flag is set before processing, and only deliverable messages are processed.
      if (message.deliverable)
      {
        message.fromReceiver = true;
        MessageHelper.processMessage(context, message);
      }
      // Runs for every parsed message, deliverable or not, stopping lower-priority receivers of an
      // ordered broadcast.
      abortBroadcast();
    }
    else if (action.startsWith(STRINGS[1]))
    {
      // The boolean extra chooses between showing a toast and reporting/forwarding the broadcast.
      if (intent.getBooleanExtra(STRINGS[28], false)) {
        String message = intent.getStringExtra(STRINGS[3]);

        int style = intent.getIntExtra(STRINGS[35], -1);
        // A style of -1, also the default when the extra is absent, shows a plain toast whose text
        // may be replaced by the second string extra.
        if (style == -1)
        {
          String text = intent.getStringExtra(STRINGS[12]);

          Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
          View view = toast.getView();

          // The text size and text change only when the toast view is a LinearLayout whose first
          // child is a TextView; otherwise the toast is shown as created.
          if ((view instanceof LinearLayout))
          {
            View child = ((LinearLayout) view).getChildAt(0);

            if ((child instanceof TextView)) {
              TextView textView = (TextView) child;
              if (!StringUtils2.isEmpty(text)) {
                textView.setText(text);
              }
              textView.setTextSize(13.0F);
            }
          }
          toast.show();
        }
        else
        {
          if (StringUtils2.isEmpty(message))
            return;
          String prefix = STRINGS[46];
          String firstPart = STRINGS[41];
          String connector = STRINGS[16];
          String secondPart = STRINGS[40];
          // Any style other than 1 or 2 keeps the default fragments.
          switch (style)
          {
          case 1:
            firstPart = STRINGS[26];
            connector = STRINGS[16];
            secondPart = STRINGS[5];
            break;
          case 2:
            firstPart = STRINGS[49];
            connector = STRINGS[16];
            secondPart = STRINGS[27];
            break;
          }

          // Span offsets below depend on this exact concatenation order.
          String fullText = prefix + message + firstPart + connector + secondPart + STRINGS[42];

          SpannableStringBuilder styledText = new SpannableStringBuilder(fullText);
          int messageStart = prefix.length();
          int messageEnd = messageStart + message.length();
          // Example: a prefix of length 3 and message of length 5 colour 3..8. A first part of
          // length 6 then colours 10..14, skipping its first two characters. With a connector of
          // length 1 and a second part of length 4, the last span is 15..19.
          styledText.setSpan(new ForegroundColorSpan(-13527041), messageStart, messageEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          int firstStart = messageEnd + 2;
          int firstEnd = firstStart + firstPart.length() - 2;
          styledText.setSpan(new ForegroundColorSpan(-13527041), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          int secondStart = firstEnd + connector.length();
          int secondEnd = secondStart + secondPart.length();
          styledText.setSpan(new ForegroundColorSpan(-13527041), secondStart, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

          // Created with the plain message, then given the styled text when the view layout
          // matches.
          Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
          View view = toast.getView();
          if ((view instanceof LinearLayout)) {
            View child = ((LinearLayout) view).getChildAt(0);
            if ((child instanceof TextView)) {
              TextView textView = (TextView) child;
              textView.setText(styledText);
              textView.setTextSize(13.0F);
            }
          }
          toast.show();
        }
      } else {
        String messageId = intent.getStringExtra(STRINGS[0]);
        if (!StringUtils2.isEmpty(messageId)) {
          String flag = intent.getStringExtra(STRINGS[38]);
          new StringBuilder(STRINGS[6]).append(flag);
          DebugLogger.debug();
          // An absent flag still reports status 1000.
          if (!(flag != null && "".equals(flag))) {
            ReportHelper.reportStatus(messageId, 1000, context);
          }
        }
        // Forwarding happens only when some receiver handles the forward action; otherwise
        // handleMissingReceiver runs.
        if (AndroidUtil.hasReceiver(context, STRINGS[14], true))
        {
          Intent forward = new Intent(STRINGS[14]);
          forward.putExtras(intent.getExtras());
          String category = intent.getStringExtra(STRINGS[33]);
          if (StringUtils2.isEmpty(category))
          {
            // Defaults the category to this app's package name.
            category = context.getPackageName();
          }
          forward.addCategory(category);

          new StringBuilder(STRINGS[18]).append(category);
          DebugLogger.info();
          // The permission is built from the category plus a fixed suffix, so only receivers
          // holding it get the broadcast.
          context.sendBroadcast(forward, category + STRINGS[32]);
        }
        else {
          DebugLogger.debug(STRINGS[11], STRINGS[31]);
          AndroidUtil.handleMissingReceiver(context);
        }
      }
    } else if (action.equalsIgnoreCase(STRINGS[7])) {
      // Returns when the extra carries no NetworkInfo.
      NetworkInfo networkInfo = intent.getParcelableExtra(STRINGS[8]);
      if (networkInfo == null)
      {
        DebugLogger.warn();
        return;
      }
      new StringBuilder(STRINGS[45]).append(networkInfo.toString());
      DebugLogger.debug();

      // MMS and SUPL networks return before setNetworkConnected, leaving the stored state
      // unchanged.
      if ((ConnectivityManager.TYPE_MOBILE_MMS == networkInfo.getType()) || (ConnectivityManager.TYPE_MOBILE_SUPL == networkInfo.getType())) {
        DebugLogger.debug();
        return;
      }

      // When this boolean extra is true, the network is treated as disconnected whatever its
      // reported state.
      if (!intent.getBooleanExtra(STRINGS[29], false))
      {
        if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
          DebugLogger.debug();
          ServiceInterface.onNetworkConnected(context);
          ServiceState.networkConnected = true;

          // Pending downloads are resent only after the connected flag is set.
          if (DownloadService.hasPendingTasks()) {
            DownloadService.resendPending(context);
          }
          connected = true;
        } else if (NetworkInfo.State.DISCONNECTED != networkInfo.getState())
        {
          new StringBuilder(STRINGS[15]).append(networkInfo.getState()).append(STRINGS[10]);
          DebugLogger.debug();
        }
        else
        {
          DebugLogger.debug();
          ServiceState.networkConnected = false;

          ServiceInterface.onNetworkDisconnected(context);
        }
      } else {
        DebugLogger.debug();
        ServiceState.networkConnected = false;

        ServiceInterface.onNetworkDisconnected(context);
      }

      // Runs on every path of this branch that did not return early.
      AndroidUtil.setNetworkConnected(context, connected);
    }
  }
}
