/*
 * Turns numeric messages posted to MainActivity.messageHandler into UI actions on the main thread.
 * Codes 1, 2, 3, 4 and 8 build non-cancelable alert dialogs on GameView.context, with the small
 * listener classes as their buttons. Codes 5, 6, 7, 9, 64 and 16 to 25 start a purchase of a fixed
 * product index through PurchaseHelper. A message holds a single what value, so it triggers at
 * most one of these actions even though most checks are separate ifs.
 */
package sr.car.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import sr.car.storage.GameData;

final class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message paramMessage) {
        // Code 1 is the quit dialog; the positive button hands off to ExitConfirmListener, which
        // quits the game view.
        if (paramMessage.what == 1) {
            new AlertDialog.Builder(sr.car.shop.GameView.context)
                    .setMessage("是否退出游戏？ ")
                    .setPositiveButton("是", new ExitConfirmListener(this))
                    .setNegativeButton("否", new ExitCancelListener(this))
                    .setCancelable(false).show();
        }

        // Code 2 offers coins; confirming runs Add5000Listener, which adds 5000 and saves it.
        if(paramMessage.what == 2){
        	new AlertDialog.Builder(sr.car.shop.GameView.context)
        	.setMessage("是否获取5000金币 ")
        	.setPositiveButton("是", new Add5000Listener(this))
            .setNegativeButton("否", new GetCoinsCancelListener(this))
            .setCancelable(false).show();
        }

        // The text embeds GameData.totalStat as read now, so the count shown is the value before
        // this confirmation adds one.
        if(paramMessage.what == 3){
            new AlertDialog.Builder(sr.car.shop.GameView.context)
            .setMessage("当前已获得全属性 "+GameData.totalStat+"点,是否继续获得全属性一点?")
            .setPositiveButton("是", new AddAllPointListener(this))
            .setNegativeButton("否", new StatCancelListener(this))
            .setCancelable(false).show();
        }

        // Code 4 is a notice; both of its button listeners do nothing, so either choice only
        // closes it.
        if(paramMessage.what == 4){
        	 new AlertDialog.Builder(sr.car.shop.GameView.context)
             .setMessage("您的速度属性已达到最大值,无法继续购买 ")
             .setPositiveButton("是", new UpgradeMaxNoticeListener(this))
             .setNegativeButton("否", new UpgradeMaxCloseListener(this))
             .setCancelable(false).show();
        }

        // Codes 5, 9, 6, 64 and 7 map to product indexes 10 to 14, whose rewards in grantReward
        // unlock a car or set ltLevels and fhLevels slots.
        if(paramMessage.what == 5){
        	PurchaseHelper.purchaseProduct(10);
        }

        if(paramMessage.what == 9){
        	PurchaseHelper.purchaseProduct(11);
        }

        if(paramMessage.what == 6){
        	PurchaseHelper.purchaseProduct(12);
        }

        if(paramMessage.what == 64){
        	PurchaseHelper.purchaseProduct(13);
        }

        if(paramMessage.what == 7){
        	PurchaseHelper.purchaseProduct(14);
        }

        // Code 8 shows a single-button dialog; TrialEndListener quits the game view, and with
        // setCancelable(false) there is no other way out.
        if(paramMessage.what == 8){
           new AlertDialog.Builder(sr.car.shop.GameView.context)
           .setMessage("试玩时间结束")
           .setPositiveButton("确定", new TrialEndListener(this))
           .setCancelable(false).show();
       }

        // Codes 16 to 25 map to product indexes 0 to 9 by subtracting 16; for example, 19 buys
        // index 3, which grantReward pays out as 88888 money.
        if(paramMessage.what == 16){
        	PurchaseHelper.purchaseProduct(0);
        }else if(paramMessage.what == 17){
        	PurchaseHelper.purchaseProduct(1);
        }else if(paramMessage.what == 18){
        	PurchaseHelper.purchaseProduct(2);
        }else if(paramMessage.what == 19){
        	PurchaseHelper.purchaseProduct(3);
        }else if(paramMessage.what == 20){
        	PurchaseHelper.purchaseProduct(4);
        }else if(paramMessage.what == 21){
        	PurchaseHelper.purchaseProduct(5);
        }else if(paramMessage.what == 22){
        	PurchaseHelper.purchaseProduct(6);
        }else if(paramMessage.what == 23){
        	PurchaseHelper.purchaseProduct(7);
        }else if(paramMessage.what == 24){
        	PurchaseHelper.purchaseProduct(8);
        }else if(paramMessage.what == 25){
        	PurchaseHelper.purchaseProduct(9);
        }

        // The base Handler.handleMessage does nothing, so this call adds no behaviour.
        super.handleMessage(paramMessage);
    }
}
