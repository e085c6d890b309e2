/*
 * Runs the car shop screen: a five-tab carousel of cars, wheels, colors, mods and gold items,
 * drawn from sprites and driven by touches. onTouch changes the tab, the page index and the buy or
 * equip state. update slides the strip 20 px per frame and recomputes GameData.carStats and the
 * stat bars. draw paints the current page and also decides canEquip for it, which the next buy tap
 * reads. Purchases read and write GameData (money, the ownership arrays and the equipped
 * presentId, presentColor, presentLT and presentFH) and end with GameData.saveAll(), while some
 * items open an overlay whose select button posts a Message to MainActivity.messageHandler.
 */
package sr.car.shop;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Message;

import sr.car.activity.MainActivity;
import sr.car.activity.PurchaseHelper;
import sr.car.graphics.ImageLoader;
import sr.car.graphics.Sprite;
import sr.car.storage.GameData;

public final class ShopScreen {
	//images 图片
	private String imageDir = "imgs/shop/";

	/**
	 * Public sprites, loaded in loadImages and released in recycleImages like the private ones.
	 */
	public Sprite slantSprite, equippedSprite;

	private Sprite backgroundSprite, arrowSprite, propertySprite, statIconA,
			statIconB, statIconC, frameSprite, equipSprite, buySprite,
			coinSprite, ownedSprite, insufficientSprite,
			unaffordableSprite;

	/**
	 * Digit sprites held in a static field, so every ShopScreen instance fills the same array when
	 * it runs loadImages. ImageLoader.drawNumber uses them for the money total and for prices, and
	 * recycleImages does not release them.
	 */
	public static Sprite[] numberSprites = new Sprite[10];

	// 各图标
	private Sprite[] mazdaSprites = new Sprite[5], bmwSprites = new Sprite[5],
			audiSprites = new Sprite[5], porscheSprites = new Sprite[5],
			lamborghiniSprites = new Sprite[5];

	/**
	 * Page art for the wheel, color, mod and gold carousels, one sprite per 480 px page.
	 */
	private Sprite[] wheelSprites = new Sprite[4], colorSprites = new Sprite[6],
			modSprites = new Sprite[4], goldSprites = new Sprite[5];

	// 汽车属性
	private int statA, statB, statC;

	/**
	 * Base stats per car, looked up as row presentId - 1. The three columns feed carStats[0],
	 * carStats[1] and carStats[2].
	 */
	private int[][] baseStats = { { 3, 3, 1 }, { 3, 4, 1 }, { 4, 5, 3 },
			{ 4, 6, 2 }, { 5, 8, 3 } };

	//按钮坐标
	private RectF tab1Rect = new RectF(14, 66, 95, 146),
			tab2Rect = new RectF(134, 66, 218, 146),
			tab3Rect = new RectF(260, 66, 344, 146),
			tab4Rect = new RectF(381, 66, 468, 146),
			tab5Rect = new RectF(381, 566, 468, 646),
			infoRect = new RectF(351, 514, 480, 618),
			helpRect = new RectF(351, 618, 480, 718),
			buyRect = new RectF(255, 729, 480, 800),
			leftHalfRect = new RectF(0, 165, 240, 480),
			rightHalfRect = new RectF(241, 165, 480, 480);

	/**
	 * Buttons of the overlay panel, static like panelOpen and tested only while panelOpen is true.
	 */
	public static RectF selectRect = new RectF(100, 480, 264, 567),
			closeRect = new RectF(320, 490, 484, 567);

	/**
	 * Shared by all instances. While it is true, onTouch handles only selectRect and closeRect,
	 * and draw paints panelSprites[itemSelection] over everything else.
	 */
	public static boolean panelOpen = false;
	
	/**
	 * Page index on tab 5, kept in 0..4 by the left and right handlers so that it matches the five
	 * goldSprites pages.
	 */
	private int itemIndex = 0;
	/**
	 * Current tab, 1 to 5. update maps it to frameX and to the scroll position that slides.
	 */
	private byte tab;
	/**
	 * Prices are indexed by page number minus 1. Every purchase in onTouch checks GameData.money
	 * against the price before it subtracts, so no purchase made here takes money below zero.
	 */
	private int[] carPrices = { 10000, 20000, 30000, 50000, 139000 };

	private int[] wheelPrices = { 2000, 3000, 5000, 8000 };

	private int[] colorPrices = { 1000, 1000, 1000, 1000, 1000, 1000, 1000 };

	private int[] modPrices = { 4000, 6000, 10000, 15000 };
	
	/**
	 * Ten overlay images whose index matches itemSelection; loadPanelImages fills them.
	 */
	private Sprite[] panelSprites = new Sprite[10];
	/**
	 * itemSelection names the open overlay and stays in 0..9 so that it indexes panelSprites and
	 * the message switch.
	 */
	public int state, itemSelection = 0;
	
	/**
	 * scrollingLeft and scrollingRight are true for the length of one 480 px slide; they block tab
	 * changes and new slides. notEnoughMoney shows insufficientSprite until the next touch.
	 */
	private boolean scrollingLeft, scrollingRight,
			notEnoughMoney;
	/**
	 * Each scrollPos is the x of the first page of a strip, and page i is drawn at scrollPos + 480
	 * * i. The wheel and mod tabs share scrollPos2. frameX is the x of the tab highlight frame.
	 */
	private float scrollPos1, scrollPos2, scrollPos3, scrollPos5,
			frameX;
	/**
	 * carIndex, wheelIndex, colorIndex and modIndex are 1-based page numbers that change as soon
	 * as a slide starts. selectedIndex is the 0-based color sprite for the tab 3 preview and
	 * changes only when a slide ends. scrollDistance counts the pixels moved in the current slide.
	 */
	private int scrollDistance, carIndex, wheelIndex, colorIndex, modIndex,
			selectedIndex;
	/**
	 * Chooses between equipping and buying when the button is tapped. draw rewrites it on every
	 * frame of tabs 1 to 4 from whether the shown page is owned, so onTouch acts on the state of
	 * the last frame drawn.
	 */
	public boolean canEquip;

	public ShopScreen() {
		this.reset();
	}
	
	/**
	 * Opens the overlay. itemSelection must stay in 0..9 to match panelSprites and the message
	 * switch.
	 */
	private void openPanel(int itemSelection) {
		this.itemSelection = itemSelection;
		panelOpen = true;
	}
	
	/**
	 * Reloads all ten overlay images, imgs/twoView/1.png to 10.png, and closes any open overlay
	 * with itemSelection back at 0.
	 */
	private void loadPanelImages() {
		itemSelection = 0;
		panelOpen = false;
		for (int i = 0; i < 10; i++) {
			panelSprites[i] = new Sprite(ImageLoader.load("imgs/twoView/"
					+ (i + 1) + ".png"));
		}
	}

	/**
	 * Creates every sprite of the screen. It must run before draw, because sprite fields start
	 * null, and it ends with loadPanelImages, so it also closes the overlay.
	 */
	public final void loadImages() {
		backgroundSprite = new Sprite(ImageLoader.load(imageDir + "shopface.jpg"));
		coinSprite = new Sprite(ImageLoader.load(imageDir + "jinbi.png"));
		arrowSprite = new Sprite(ImageLoader.load(imageDir + "jiantou.png"));
		propertySprite = new Sprite(ImageLoader.load(imageDir + "property.png"));
		frameSprite = new Sprite(ImageLoader.load(imageDir + "kuang_.png"));
		statIconA = new Sprite(ImageLoader.load(imageDir + "1.png"));
		statIconB = new Sprite(ImageLoader.load(imageDir + "2.png"));
		statIconC = new Sprite(ImageLoader.load(imageDir + "3.png"));
		buySprite = new Sprite(ImageLoader.load(imageDir + "goumai.png"));
		equipSprite = new Sprite(ImageLoader.load(imageDir + "zhuangbei.png"));
		wheelSprites[0] = new Sprite(ImageLoader.load(imageDir + "lun1.png"));
		wheelSprites[1] = new Sprite(ImageLoader.load(imageDir + "lun2.png"));
		wheelSprites[2] = new Sprite(ImageLoader.load(imageDir + "lun3.png"));
		wheelSprites[3] = new Sprite(ImageLoader.load(imageDir + "lun4.png"));
		colorSprites[0] = new Sprite(ImageLoader.load(imageDir + "co_1.png"));
		colorSprites[1] = new Sprite(ImageLoader.load(imageDir + "co_2.png"));
		colorSprites[2] = new Sprite(ImageLoader.load(imageDir + "co_3.png"));
		colorSprites[3] = new Sprite(ImageLoader.load(imageDir + "co_4.png"));
		colorSprites[4] = new Sprite(ImageLoader.load(imageDir + "co_5.png"));
		colorSprites[5] = new Sprite(ImageLoader.load(imageDir + "co_6.png"));
		modSprites[0] = new Sprite(ImageLoader.load(imageDir + "mo1.png"));
		modSprites[1] = new Sprite(ImageLoader.load(imageDir + "mo2.png"));
		modSprites[2] = new Sprite(ImageLoader.load(imageDir + "mo3.png"));
		modSprites[3] = new Sprite(ImageLoader.load(imageDir + "mo4.png"));
		// These files are numbered gold0 to gold4, from 0, unlike the other numbered files.
		for (int p = 0; p < 5; p++)
			goldSprites[p] = new Sprite(ImageLoader.load(imageDir + "gold" + p
					+ ".png"));
		numberSprites[0] = new Sprite(ImageLoader.load(imageDir + "hsuzi_01.png"));
		numberSprites[1] = new Sprite(ImageLoader.load(imageDir + "hsuzi_02.png"));
		numberSprites[2] = new Sprite(ImageLoader.load(imageDir + "hsuzi_03.png"));
		numberSprites[3] = new Sprite(ImageLoader.load(imageDir + "hsuzi_04.png"));
		numberSprites[4] = new Sprite(ImageLoader.load(imageDir + "hsuzi_05.png"));
		numberSprites[5] = new Sprite(ImageLoader.load(imageDir + "hsuzi_06.png"));
		numberSprites[6] = new Sprite(ImageLoader.load(imageDir + "hsuzi_07.png"));
		numberSprites[7] = new Sprite(ImageLoader.load(imageDir + "hsuzi_08.png"));
		numberSprites[8] = new Sprite(ImageLoader.load(imageDir + "hsuzi_09.png"));
		numberSprites[9] = new Sprite(ImageLoader.load(imageDir + "hsuzi_10.png"));
		ownedSprite = new Sprite(ImageLoader.load(imageDir + "yigoumai.png"));
		insufficientSprite = new Sprite(ImageLoader.load(imageDir + "buzu.png"));
		slantSprite = new Sprite(ImageLoader.load(imageDir + "xiegang.png"));
		equippedSprite = new Sprite(ImageLoader.load(imageDir + "yizhuangbei.png"));
		unaffordableSprite = new Sprite(ImageLoader.load(imageDir + "xfp.png"));
		mazdaSprites[0] = new Sprite(ImageLoader.load(imageDir + "maz_p1.png"));
		mazdaSprites[1] = new Sprite(ImageLoader.load(imageDir + "maz_p2.png"));
		mazdaSprites[2] = new Sprite(ImageLoader.load(imageDir + "maz_p3.png"));
		mazdaSprites[3] = new Sprite(ImageLoader.load(imageDir + "maz_p4.png"));
		mazdaSprites[4] = new Sprite(ImageLoader.load(imageDir + "maz_p5.png"));
		bmwSprites[0] = new Sprite(ImageLoader.load(imageDir + "bmw_p1.png"));
		bmwSprites[1] = new Sprite(ImageLoader.load(imageDir + "bmw_p2.png"));
		bmwSprites[2] = new Sprite(ImageLoader.load(imageDir + "bmw_p3.png"));
		bmwSprites[3] = new Sprite(ImageLoader.load(imageDir + "bmw_p4.png"));
		bmwSprites[4] = new Sprite(ImageLoader.load(imageDir + "bmw_p5.png"));
		audiSprites[0] = new Sprite(ImageLoader.load(imageDir + "audi_p1.png"));
		audiSprites[1] = new Sprite(ImageLoader.load(imageDir + "audi_p2.png"));
		audiSprites[2] = new Sprite(ImageLoader.load(imageDir + "audi_p3.png"));
		audiSprites[3] = new Sprite(ImageLoader.load(imageDir + "audi_p4.png"));
		audiSprites[4] = new Sprite(ImageLoader.load(imageDir + "audi_p5.png"));
		porscheSprites[0] = new Sprite(ImageLoader.load(imageDir + "pors_p1.png"));
		porscheSprites[1] = new Sprite(ImageLoader.load(imageDir + "pors_p2.png"));
		porscheSprites[2] = new Sprite(ImageLoader.load(imageDir + "pors_p3.png"));
		porscheSprites[3] = new Sprite(ImageLoader.load(imageDir + "pors_p4.png"));
		porscheSprites[4] = new Sprite(ImageLoader.load(imageDir + "pors_p5.png"));
		lamborghiniSprites[0] = new Sprite(ImageLoader.load(imageDir + "lamb_p1.png"));
		lamborghiniSprites[1] = new Sprite(ImageLoader.load(imageDir + "lamb_p2.png"));
		lamborghiniSprites[2] = new Sprite(ImageLoader.load(imageDir + "lamb_p3.png"));
		lamborghiniSprites[3] = new Sprite(ImageLoader.load(imageDir + "lamb_p4.png"));
		lamborghiniSprites[4] = new Sprite(ImageLoader.load(imageDir + "lamb_p5.png"));
		this.loadPanelImages();
	}

	/**
	 * Handles one touch in order of priority. An open overlay takes the touch first; otherwise any
	 * touch dismisses a pending not-enough-money message; only after that are the back button, the
	 * tabs, the carousel halves and the buy button tested. Only the buy-button path saves
	 * GameData.
	 */
	public final void onTouch(int x, int y) {
		if (panelOpen) {
			// Sends the message whose what code is paired with the open itemSelection. The overlay
			// stays open, and only closeRect closes it here.
			if (selectRect.contains(x, y)) {
				int temp = itemSelection;
				if (temp >= 0 && temp < 10) {
					Message message = new Message();
					switch (temp) {
					case 0:
						message.what = 16;
						MainActivity.messageHandler.sendMessage(message);
						break;
					case 1:
						message.what = 17;
						MainActivity.messageHandler.sendMessage(message);
						break;
					case 2:
						message.what = 18;
						MainActivity.messageHandler.sendMessage(message);
						break;
					case 3:
						message.what = 5;
						MainActivity.messageHandler.sendMessage(message);
						break;
					case 4:
						message.what = 19;
						MainActivity.messageHandler.sendMessage(message);
						break;
					case 5:
						message.what = 20;
						MainActivity.messageHandler.sendMessage(message);
						break;
					case 6:
						message.what = 9;
						MainActivity.messageHandler.sendMessage(message);
						break;
					case 7:
						message.what = 64;
						MainActivity.messageHandler.sendMessage(message);
						break;
					case 8:
						message.what = 6;
						MainActivity.messageHandler.sendMessage(message);
						break;
					case 9:
						message.what = 7;
						MainActivity.messageHandler.sendMessage(message);
						break;
					default:
						break;
					}
				}
			} else if (closeRect.contains(x, y)) {
				panelOpen = false;
			}
		} else if (notEnoughMoney) {
			notEnoughMoney = false;
		} else {
			// Leaves the shop by setting GameMode.mode and resets the overlay state of
			// GameView.shopScreen, which need not be this instance.
			if (Navigation.backRect.contains(x, y)) {
				EffectPlayer.sounds.play(4);
				GameMode.mode = 11;
				GameView.shopScreen.loadPanelImages();
				GameView.shopScreen.itemSelection = 0;
			} else if (tab1Rect.contains(x, y)) {
				// Tab changes are ignored while a slide runs, because they reset scroll positions
				// that update is still moving.
				if (!scrollingLeft && !scrollingRight) {
					EffectPlayer.sounds.play(4);
					// Scrolls to the equipped car. For example, presentId 3 gives 60 - 2 * 480 =
					// -900, so car 3, drawn at scrollPos1 + 960, lands at x 60.
					scrollPos1 = 60 - (GameData.presentId - 1) * 480;
					tab = 1;
					carIndex = GameData.presentId;
				}
			} else if (tab2Rect.contains(x, y)) {
				if (!scrollingLeft && !scrollingRight) {
					EffectPlayer.sounds.play(4);
					// The stat bars follow scrollPos1, so it goes back to the equipped car.
					scrollPos1 = 60 - (GameData.presentId - 1) * 480;
					// The wheel strip opens on page 1 each time, and wheelIndex 1 matches it.
					scrollPos2 = 120;
					tab = 2;
					wheelIndex = 1;
				}
			} else if (tab3Rect.contains(x, y)) {
				if (!scrollingLeft && !scrollingRight) {
					EffectPlayer.sounds.play(4);
					// Colors open on page 1 with selectedIndex 0, so the preview sprite stays at
					// colorIndex - 1 as the two move together.
					scrollPos3 = 120;
					System.out.println(scrollPos3);
					selectedIndex = 0;
					colorIndex = 1;
					tab = 3;
				}
			} else if (tab4Rect.contains(x, y)) {
				if (!scrollingLeft && !scrollingRight) {
					EffectPlayer.sounds.play(4);
					// Tab 4 shares scrollPos2 with tab 2, so opening either tab resets it to 120.
					scrollPos1 = 60 - (GameData.presentId - 1) * 480;
					scrollPos2 = 120;
					tab = 4;
					modIndex = 1;
				}
			} else if (tab5Rect.contains(x, y)) {
				if (!scrollingLeft && !scrollingRight) {
					EffectPlayer.sounds.play(4);
					// canEquip is set false because draw never sets it on tab 5, so the button
					// there always takes the buy path.
					canEquip = false;
					scrollPos5 = 120;
					tab = 5;
					itemIndex = 0;
				}
			} else if (leftHalfRect.contains(x, y)) {
				EffectPlayer.sounds.play(4);
				// A page moves only when no slide runs the same way, the strip is not already at
				// its first page and the position sits on a page boundary. For example, scrollPos1
				// -420 gives (-480) % 480 = 0 and the strip moves, but mid-slide -440 gives -20
				// and the tap is ignored. The index changes now, and the strip catches up over the
				// next frames.
				switch (tab) {
				case 1:
					if (!scrollingLeft && scrollPos1 != 60) {
						if ((scrollPos1 - 60) % 480 == 0) {
							scrollingLeft = true;
							carIndex--;
						}
					}
					break;
				case 2:
					if (!scrollingLeft && scrollPos2 != 120) {
						if ((scrollPos2 - 120) % 480 == 0) {
							scrollingLeft = true;
							wheelIndex--;
						}
					}
					break;
				case 3:
					if (!scrollingLeft && scrollPos3 != 120) {
						if ((scrollPos3 - 120) % 480 == 0) {
							scrollingLeft = true;
							colorIndex--;
							System.out.println("shopColor =" + colorIndex);
						}
					}
					break;
				case 4:
					if (!scrollingLeft && scrollPos2 != 120) {
						if ((scrollPos2 - 120) % 480 == 0) {
							scrollingLeft = true;
							modIndex--;
						}
					}
					break;
				case 5:
					if (!scrollingLeft && scrollPos5 != 120) {
						if ((scrollPos5 - 120) % 480 == 0) {
							// The extra itemIndex > 0 test keeps the gold index from going below
							// 0.
							if (itemIndex > 0) {
								scrollingLeft = true;
								itemIndex--;
							}
						}
					}
					break;
				default:
					break;
				}
			} else if (rightHalfRect.contains(x, y)) {
				EffectPlayer.sounds.play(4);
				// The right-hand limits are the last page of each strip: -1860 = 60 - 4 * 480 for
				// the five cars, -1320 = 120 - 3 * 480 for four wheels or mods, and -1800 = 120 -
				// 4 * 480 on tabs 3 and 5.
				switch (tab) {
				case 1:
					if (!scrollingRight && scrollPos1 != -1860) {
						if ((scrollPos1 - 60) % 480 == 0) {
							scrollingRight = true;
							carIndex++;
							System.out.println("luntai =" + carIndex);
						}
					}
					break;
				case 2:
					if (!scrollingRight && scrollPos2 != -1320) {
						if ((scrollPos2 - 120) % 480 == 0) {
							scrollingRight = true;
							wheelIndex++;
						}
					}
					break;
				case 3:
					if (!scrollingRight && scrollPos3 != -1800) {
						if ((scrollPos3 - 120) % 480 == 0) {
							scrollingRight = true;
							colorIndex++;
							System.out.println("shopColor =" + colorIndex);
						}
					}
					break;
				case 4:
					if (!scrollingRight && scrollPos2 != -1320) {
						if ((scrollPos2 - 120) % 480 == 0) {
							scrollingRight = true;
							modIndex++;
						}
					}
					break;
				case 5:
					if (!scrollingRight && scrollPos5 != -1800) {
						if ((scrollPos5 - 120) % 480 == 0) {
							// itemIndex < 4 keeps the gold index inside the five pages.
							if (itemIndex < 4) {
								scrollingRight = true;
								itemIndex++;
							}
						}
					}
					break;
				default:
					break;
				}
			} else if (buyRect.contains(x, y)) {
				// Equip path, taken when the last draw found the shown page owned. It changes only
				// the equipped fields in GameData and spends no money.
				if (canEquip) {
					EffectPlayer.sounds.play(5);
					switch (tab) {
					case 1:
						// Equips the car together with the color stored for it in levels.
						GameData.presentId = carIndex;
						GameData.presentColor = GameData.levels[carIndex - 1];
						break;
					case 2:
						// Only presentLT, the wheel page number 1 to 4, is carried into the
						// carStats that update rebuilds.
						switch (wheelIndex) {
						case 1:
							GameData.carStats[0] = baseStats[GameData.presentId - 1][0]
									+ 2 + GameData.totalStat;
							GameData.presentLT = 1;
							break;
						case 2:
							GameData.carStats[0] = baseStats[GameData.presentId - 1][0]
									+ 3 + GameData.totalStat;
							GameData.presentLT = 2;
							break;
						case 3:
							GameData.carStats[0] = baseStats[GameData.presentId - 1][0]
									+ 4 + GameData.totalStat;
							GameData.presentLT = 3;
							break;
						case 4:
							GameData.carStats[0] = baseStats[GameData.presentId - 1][0]
									+ 5 + GameData.totalStat;
							GameData.presentLT = 4;
							break;
						}
						break;
					case 3:
						// presentColor takes colorIndex for pages 1 to 6; any other value leaves
						// it unchanged.
						switch (colorIndex) {
						case 1:
							GameData.presentColor = 1;
							break;
						case 2:
							GameData.presentColor = 2;
							break;
						case 3:
							GameData.presentColor = 3;
							break;
						case 4:
							GameData.presentColor = 4;
							break;
						case 5:
							GameData.presentColor = 5;
							break;
						case 6:
							GameData.presentColor = 6;
							break;
						}
						break;
					case 4:
						// presentFH becomes modIndex + 1, so 2 to 5, the same offset draw tests
						// when it marks a mod as equipped.
						switch (modIndex) {
						case 1:
							GameData.carStats[2] = baseStats[GameData.presentId - 1][2]
									+ 1 + 1 + GameData.totalStat;
							GameData.presentFH = 2;
							break;
						case 2:
							GameData.carStats[2] = baseStats[GameData.presentId - 1][2]
									+ 2 + 1 + GameData.totalStat;
							GameData.presentFH = 3;
							break;
						case 3:
							GameData.carStats[2] = baseStats[GameData.presentId - 1][2]
									+ 3 + 1 + GameData.totalStat;
							GameData.presentFH = 4;
							break;
						case 4:
							GameData.carStats[2] = baseStats[GameData.presentId - 1][2]
									+ 4 + 1 + GameData.totalStat;
							GameData.presentFH = 5;
							break;
						}
					}
				} else {
					// Buy path. Each branch either spends money and marks the item owned, sets
					// notEnoughMoney, or opens an overlay.
					EffectPlayer.sounds.play(4);
					switch (tab) {
					case 1:
						// Car 5 has no money price here. It opens overlay 3, and draw shows
						// unaffordableSprite in place of a number for it.
						if (carIndex != 5) {
							if (GameData.money >= carPrices[carIndex - 1]) {
								GameData.money -= carPrices[carIndex - 1];
								// levels serves as both ownership (above 0) and the car's color,
								// starting at 1. The bought car is also equipped at once.
								GameData.levels[carIndex - 1] = 1;
								GameData.presentId = carIndex;
								GameData.presentColor = 1;
								canEquip = true;
							} else {
								notEnoughMoney = true;
								EffectPlayer.sounds.play(17);
							}
						} else {
							openPanel(3);
						}
						break;
					case 2:
						// Wheels 3 and 4 open overlays 6 and 8 instead of a money purchase, which
						// matches the unaffordableSprite that draw shows for them.
						if ((wheelIndex == 3 || wheelIndex == 4)) {
							if (wheelIndex == 3)
								openPanel(6);
							else
								openPanel(8);
						} else {
							if (GameData.money >= wheelPrices[wheelIndex - 1]) {
								GameData.money -= wheelPrices[wheelIndex - 1];
								// ltLevels marks the wheel owned, and presentLT equips it at once.
								GameData.ltLevels[wheelIndex - 1] = 1;
								canEquip = true;
								switch (wheelIndex) {
								case 1:
									GameData.carStats[0] = baseStats[GameData.presentId - 1][0]
											+ 1 + GameData.totalStat;
									GameData.presentLT = 1;
									break;
								case 2:
									GameData.carStats[0] = baseStats[GameData.presentId - 1][0]
											+ 2 + GameData.totalStat;
									GameData.presentLT = 2;
									break;
								case 3:
									GameData.carStats[0] = baseStats[GameData.presentId - 1][0]
											+ 3 + GameData.totalStat;
									GameData.presentLT = 3;
									break;
								case 4:
									GameData.carStats[0] = baseStats[GameData.presentId - 1][0]
											+ 4 + GameData.totalStat;
									GameData.presentLT = 4;
									break;
								}
							} else {
								notEnoughMoney = true;
								EffectPlayer.sounds.play(17);
							}
						}
						break;
					case 3:
						// Buying a color overwrites the car's stored color in levels, so each car
						// holds one color, and tab 3 of draw counts only that page as owned. For
						// example, with levels[1] = 3, buying color 5 for 1000 sets levels[1] = 5,
						// and page 3 then shows a price again.
						if (GameData.money >= colorPrices[colorIndex - 1]) {
							GameData.money -= colorPrices[colorIndex - 1];
							GameData.levels[GameData.presentId - 1] = colorIndex;
							GameData.presentColor = colorIndex;
							canEquip = true;
							System.out.println("shop color = " + colorIndex);
						} else {
							notEnoughMoney = true;
							EffectPlayer.sounds.play(17);
						}
						break;
					case 4:
						// Mods 3 and 4 open overlays 7 and 9 instead of a money purchase.
						if ((modIndex == 3 || modIndex == 4)) {
							if (modIndex == 3)
								openPanel(7);
							else
								openPanel(9);
						} else {
							if (GameData.money >= modPrices[modIndex - 1]) {
								GameData.money -= modPrices[modIndex - 1];
								GameData.fhLevels[modIndex - 1] = 1;
								canEquip = true;
								switch (modIndex) {
								case 1:
									GameData.carStats[2] = baseStats[GameData.presentId - 1][2]
											+ 1 + 1 + GameData.totalStat;
									GameData.presentFH = 2;
									break;
								case 2:
									GameData.carStats[2] = baseStats[GameData.presentId - 1][2]
											+ 2 + 1 + GameData.totalStat;
									GameData.presentFH = 3;
									break;
								case 3:
									GameData.carStats[2] = baseStats[GameData.presentId - 1][2]
											+ 3 + 1 + GameData.totalStat;
									GameData.presentFH = 4;
									break;
								case 4:
									GameData.carStats[2] = baseStats[GameData.presentId - 1][2]
											+ 4 + 1 + GameData.totalStat;
									GameData.presentFH = 5;
									break;
								}
							} else {
								notEnoughMoney = true;
								EffectPlayer.sounds.play(17);
							}
						}
						break;
					case 5:
						// The first gold item is skipped once PurchaseHelper.firstPurchased is
						// set, and draw hides the button there as well. itemIndex 0 to 4 maps to
						// overlays 0, 1, 2, 4 and 5.
						if (itemIndex != 0 || !PurchaseHelper.firstPurchased) {
							Message message = new Message();
							switch (itemIndex) {
							case 0:
								openPanel(0);
								break;
							case 1:
								openPanel(1);
								break;
							case 2:
								openPanel(2);
								break;
							case 3:
								openPanel(4);
								break;
							case 4:
								openPanel(5);
								break;
							case 5:
								message.what = 21;
								MainActivity.messageHandler
										.sendMessage(message);
								break;
							case 6:
								message.what = 22;
								MainActivity.messageHandler
										.sendMessage(message);
								break;
							case 7:
								message.what = 23;
								MainActivity.messageHandler
										.sendMessage(message);
								break;
							case 8:
								message.what = 24;
								MainActivity.messageHandler
										.sendMessage(message);
								break;
							case 9:
								message.what = 25;
								MainActivity.messageHandler
										.sendMessage(message);
								break;
							}
						}
						break;
					}
				}
				// Saves after every tap on the buy area, including taps that only equip, fail on
				// money or open an overlay.
				GameData.saveAll();
			}
		}
	}

	/**
	 * Paints one frame in a fixed order: background, money, buy or equip button, tab frame, the
	 * active tab's strip with its price and stat bars, arrows, then the no-money message and the
	 * overlay on top. For tabs 1 to 4 it also sets canEquip from whether the shown page is owned.
	 */
	public final void draw(Canvas canvas) {
		backgroundSprite.draw(canvas, 0, 0, null);
		coinSprite.draw(canvas, 381, 566, null);
		ImageLoader.drawNumber(canvas, numberSprites,
				GameData.money, 316, 9, 20);
		// The button is hidden only on the first page of tab 5 after firstPurchased, where onTouch
		// also ignores the buy tap.
		if (tab != 5 || !PurchaseHelper.firstPurchased || scrollPos5 != 120) {
			if (canEquip)
				equipSprite.draw(canvas, 255, 729, ImageLoader.paint);
			else
				buySprite.draw(canvas, 255, 729, ImageLoader.paint);
		}
		// The frame sits at y 528 for tab 5, whose tab rectangle lies low on the screen, and at y
		// 27 for the four top tabs.
		if (tab == 5)
			frameSprite.draw(canvas, frameX - 4, 528, null);
		else
			frameSprite.draw(canvas, frameX, 27, null);
		if (tab == 1) {
			// A car with levels 0 is not owned and shows its first sprite; an owned car shows the
			// sprite of its stored color. Cars are 480 px apart and drawn at scale 0.8.
			if (GameData.levels[0] > 0)
				mazdaSprites[GameData.levels[0] - 1].drawScaled(canvas,
						scrollPos1, 250, 0.8f);
			else
				mazdaSprites[0].drawScaled(canvas, scrollPos1, 250, 0.8f);
			if (GameData.levels[1] > 0)
				bmwSprites[GameData.levels[1] - 1].drawScaled(canvas,
						scrollPos1 + 480, 250, 0.8f);
			else
				bmwSprites[0].drawScaled(canvas, scrollPos1 + 480, 250, 0.8f);
			if (GameData.levels[2] > 0)
				audiSprites[GameData.levels[2] - 1].drawScaled(canvas,
						scrollPos1 + 960, 250, 0.8f);
			else
				audiSprites[0].drawScaled(canvas, scrollPos1 + 960, 250, 0.8f);
			if (GameData.levels[3] > 0)
				porscheSprites[GameData.levels[3] - 1].drawScaled(canvas,
						scrollPos1 + 1440, 250, 0.8f);
			else
				porscheSprites[0].drawScaled(canvas, scrollPos1 + 1440, 250,
						0.8f);
			if (GameData.levels[4] > 0)
				lamborghiniSprites[GameData.levels[4] - 1].drawScaled(canvas,
						scrollPos1 + 1920, 250, 0.8f);
			else
				lamborghiniSprites[0].drawScaled(canvas, scrollPos1 + 1920,
						250, 0.8f);
			propertySprite.draw(canvas, 10, 490, null);
			// The bar scale is stat * 0.1, so a stat of 5 passes 0.5.
			statIconA.drawScaled(canvas, 110, 501, statA * 0.1f);
			statIconB.drawScaled(canvas, 110, 571, statB * 0.1f);
			statIconC.drawScaled(canvas, 110, 641, statC * 0.1f);
			// Owned cars show price 0 and an equipped or owned badge. Unowned cars show their
			// price, except car 5, which shows unaffordableSprite.
			switch (carIndex) {
			case 1:
				if (GameData.levels[0] > 0) {
					ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
					if (GameData.presentId == 1)
						equippedSprite.draw(canvas, 318, 398, null);
					else
						ownedSprite.draw(canvas, 318, 398, null);
					canEquip = true;
				} else {
					ImageLoader.drawNumber(canvas, numberSprites,
							carPrices[0], 158, 690, 24);
					canEquip = false;
				}
				break;
			case 2:
				if (GameData.levels[1] > 0) {
					ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
					if (GameData.presentId == 2)
						equippedSprite.draw(canvas, 318, 398, null);
					else
						ownedSprite.draw(canvas, 318, 398, null);
					canEquip = true;
				} else {
					ImageLoader.drawNumber(canvas, numberSprites,
							carPrices[1], 158, 690, 24);
					canEquip = false;
				}
				break;
			case 3:
				if (GameData.levels[2] > 0) {
					ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
					if (GameData.presentId == 3)
						equippedSprite.draw(canvas, 318, 398, null);
					else
						ownedSprite.draw(canvas, 318, 398, null);
					canEquip = true;
				} else {
					ImageLoader.drawNumber(canvas, numberSprites,
							carPrices[2], 158, 690, 24);
					canEquip = false;
				}
				break;
			case 4:
				if (GameData.levels[3] > 0) {
					ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
					if (GameData.presentId == 4)
						equippedSprite.draw(canvas, 318, 398, null);
					else
						ownedSprite.draw(canvas, 318, 398, null);
					canEquip = true;
				} else {
					ImageLoader.drawNumber(canvas, numberSprites,
							carPrices[3], 158, 690, 24);
					canEquip = false;
				}
				break;
			case 5:
				if (GameData.levels[4] > 0) {
					ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
					if (GameData.presentId == 5)
						equippedSprite.draw(canvas, 318, 398, null);
					else
						ownedSprite.draw(canvas, 318, 398, null);
					canEquip = true;
				} else {
					unaffordableSprite.draw(canvas, 158, 690, null);
					canEquip = false;
				}
				break;
			}
		} else {
			if (tab == 3 || tab == 5) {
				if (tab == 5) {
					for (int p = 0; p < 5; p++)
						goldSprites[p].draw(canvas, scrollPos5 + 480 * p, 200, null);
					// Once firstPurchased is set, ownedSprite marks the first gold item while its
					// page is shown; otherwise nothing is drawn here.
					if (!PurchaseHelper.firstPurchased || scrollPos5 != 120)
						;
					else
						ownedSprite.draw(canvas, 318, 398, null);
				} else {
					// Six color pages, 480 px apart from scrollPos3.
					colorSprites[0].draw(canvas, scrollPos3, 200, null);
					colorSprites[1].draw(canvas, scrollPos3 + 480, 200, null);
					colorSprites[2].draw(canvas, scrollPos3 + 960, 200, null);
					colorSprites[3].draw(canvas, scrollPos3 + 1440, 200, null);
					colorSprites[4].draw(canvas, scrollPos3 + 1920, 200, null);
					colorSprites[5].draw(canvas, scrollPos3 + 2400, 200, null);
					// Previews the equipped car in color selectedIndex, which follows the page the
					// strip last stopped on.
					switch (GameData.presentId) {
					case 1:
						mazdaSprites[selectedIndex].draw(canvas, 10, 420, null);
						break;
					case 2:
						bmwSprites[selectedIndex].draw(canvas, 10, 420, null);
						break;
					case 3:
						audiSprites[selectedIndex].draw(canvas, 10, 420, null);
						break;
					case 4:
						porscheSprites[selectedIndex].draw(canvas, 10, 420, null);
						break;
					case 5:
						lamborghiniSprites[selectedIndex].draw(canvas, 10, 420,
								null);
						break;
					}
					// Only the page that equals the car's stored color in levels counts as owned,
					// so canEquip is true on that page alone.
					switch (colorIndex) {
					case 0:
						if (GameData.levels[GameData.presentId - 1] == 0) {
							canEquip = true;
							ownedSprite.draw(canvas, 318, 398, null);
						} else {
							ImageLoader.drawNumber(canvas, numberSprites,
									colorPrices[0], 158, 690, 24);
							canEquip = false;
						}
						break;
					case 1:
						if (GameData.levels[GameData.presentId - 1] == 1) {
							canEquip = true;
							ownedSprite.draw(canvas, 318, 398, null);
							System.out.println("1 true");
						} else {
							ImageLoader.drawNumber(canvas, numberSprites,
									colorPrices[0], 158, 690, 24);
							canEquip = false;
							System.out.println("1 false");
						}
						break;
					case 2:
						if (GameData.levels[GameData.presentId - 1] == 2) {
							canEquip = true;
							ownedSprite.draw(canvas, 318, 398, null);
							System.out.println("2 true");
						} else {
							ImageLoader.drawNumber(canvas, numberSprites,
									colorPrices[1], 158, 690, 24);
							canEquip = false;
							System.out.println(" 2 false");
						}
						break;
					case 3:
						if (GameData.levels[GameData.presentId - 1] == 3) {
							System.out.println("3 true");
							canEquip = true;
							ownedSprite.draw(canvas, 318, 398, null);
						} else {
							ImageLoader.drawNumber(canvas, numberSprites,
									colorPrices[2], 158, 690, 24);
							canEquip = false;
							System.out.println("3 false");
						}
						break;
					case 4:
						if (GameData.levels[GameData.presentId - 1] == 4) {
							canEquip = true;
							ownedSprite.draw(canvas, 318, 398, null);
						} else {
							ImageLoader.drawNumber(canvas, numberSprites,
									colorPrices[3], 158, 690, 24);
							canEquip = false;
						}
						break;
					case 5:
						if (GameData.levels[GameData.presentId - 1] == 5) {
							canEquip = true;
							ownedSprite.draw(canvas, 318, 398, null);
						} else {
							ImageLoader.drawNumber(canvas, numberSprites,
									colorPrices[4], 158, 690, 24);
							canEquip = false;
						}
						break;
					case 6:
						if (GameData.levels[GameData.presentId - 1] == 6) {
							canEquip = true;
							ownedSprite.draw(canvas, 318, 398, null);
						} else {
							ImageLoader.drawNumber(canvas, numberSprites,
									colorPrices[5], 158, 690, 24);
							canEquip = false;
						}
						break;
					}
				}
			} else {
				// Tabs 2 and 4 share the stats panel. Tab 2 previews statA, tab 4 previews statC,
				// and the other bars keep the values update set.
				propertySprite.draw(canvas, 10, 490, null);
				if (tab == 2) {
					wheelSprites[0].draw(canvas, scrollPos2, 200, null);
					wheelSprites[1].draw(canvas, scrollPos2 + 480, 200, null);
					wheelSprites[2].draw(canvas, scrollPos2 + 960, 200, null);
					wheelSprites[3].draw(canvas, scrollPos2 + 1440, 200, null);
					// Wheels 1 and 2 show prices. Wheels 3 and 4 show unaffordableSprite while
					// unowned, which matches the overlays onTouch opens for them.
					switch (wheelIndex) {
					case 1:
						if (GameData.ltLevels[0] > 0) {
							ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
							canEquip = true;
							if (GameData.presentLT == 1)
								equippedSprite.draw(canvas, 318, 398, null);
							else
								ownedSprite.draw(canvas, 318, 398, null);
						} else {
							ImageLoader.drawNumber(canvas, numberSprites,
									wheelPrices[0], 158, 690, 24);
							canEquip = false;
						}
						break;
					case 2:
						if (GameData.ltLevels[1] > 0) {
							ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
							canEquip = true;
							if (GameData.presentLT == 2)
								equippedSprite.draw(canvas, 318, 398, null);
							else
								ownedSprite.draw(canvas, 318, 398, null);
						} else {
							ImageLoader.drawNumber(canvas, numberSprites,
									wheelPrices[1], 158, 690, 24);
							canEquip = false;
						}
						break;
					case 3:
						if (GameData.ltLevels[2] > 0) {
							ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
							canEquip = true;
							if (GameData.presentLT == 3)
								equippedSprite.draw(canvas, 318, 398, null);
							else
								ownedSprite.draw(canvas, 318, 398, null);
						} else {
							unaffordableSprite.draw(canvas, 158, 690, null);
							canEquip = false;
						}
						break;
					case 4:
						if (GameData.ltLevels[3] > 0) {
							ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
							canEquip = true;
							if (GameData.presentLT == 4)
								equippedSprite.draw(canvas, 318, 398, null);
							else
								ownedSprite.draw(canvas, 318, 398, null);
						} else {
							unaffordableSprite.draw(canvas, 158, 690, null);
							canEquip = false;
						}
						break;
					case 5:
						if (GameData.ltLevels[4] > 0) {
							ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
							canEquip = true;
							if (GameData.presentLT == 5)
								equippedSprite.draw(canvas, 318, 398, null);
							else
								ownedSprite.draw(canvas, 318, 398, null);
						} else {
							unaffordableSprite.draw(canvas, 158, 690, null);
							canEquip = false;
						}
						break;
					}
					// Preview of the wheel under the cursor. It is the same sum as carStats[0] with
					// wheelIndex in place of presentLT.
					statIconA.drawScaled(canvas, 110, 501, 0.1f
							* (baseStats[GameData.presentId - 1][0] + wheelIndex
									+ GameData.totalStat));
					statIconB.drawScaled(canvas, 110, 571, statB * 0.1f);
					statIconC.drawScaled(canvas, 110, 640, statC * 0.1f);
				} else {
					if (tab == 4) {
						modSprites[0].draw(canvas, scrollPos2, 200, null);
						modSprites[1].draw(canvas, scrollPos2 + 480, 200, null);
						modSprites[2].draw(canvas, scrollPos2 + 960, 200, null);
						modSprites[3].draw(canvas, scrollPos2 + 1440, 200, null);
						switch (modIndex) {
						case 1:
							if (GameData.fhLevels[0] > 0) {
								ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
								canEquip = true;
								if (GameData.presentFH == 2)
									equippedSprite.draw(canvas, 318, 398, null);
								else
									ownedSprite.draw(canvas, 318, 398, null);
							} else {
								ImageLoader.drawNumber(canvas, numberSprites,
										modPrices[0], 158, 690, 24);
								canEquip = false;
							}
							break;
						case 2:
							if (GameData.fhLevels[1] > 0) {
								ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
								canEquip = true;
								if (GameData.presentFH == 3)
									equippedSprite.draw(canvas, 318, 398, null);
								else
									ownedSprite.draw(canvas, 318, 398, null);
							} else {
								ImageLoader.drawNumber(canvas, numberSprites,
										modPrices[1], 158, 690, 24);
								canEquip = false;
							}
							break;
						case 3:
							if (GameData.fhLevels[2] > 0) {
								ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
								canEquip = true;
								if (GameData.presentFH == 4)
									equippedSprite.draw(canvas, 318, 398, null);
								else
									ownedSprite.draw(canvas, 318, 398, null);
							} else {
								unaffordableSprite.draw(canvas, 158, 690, null);
								canEquip = false;
							}
							break;
						case 4:
							if (GameData.fhLevels[3] > 0) {
								ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
								canEquip = true;
								if (GameData.presentFH == 5)
									equippedSprite.draw(canvas, 318, 398, null);
								else
									ownedSprite.draw(canvas, 318, 398, null);
							} else {
								unaffordableSprite.draw(canvas, 158, 690, null);
								canEquip = false;
							}
							break;
						case 5:
							if (GameData.fhLevels[4] > 0) {
								ImageLoader.drawNumber(canvas, numberSprites, 0, 158, 690, 24);
								canEquip = true;
								if (GameData.presentFH == 6)
									equippedSprite.draw(canvas, 318, 398, null);
								else
									ownedSprite.draw(canvas, 318, 398, null);
							} else {
								unaffordableSprite.draw(canvas, 158, 690, null);
								canEquip = false;
							}
							break;
						}
						statIconA.drawScaled(canvas, 110, 501, statA * 0.1f);
						statIconB.drawScaled(canvas, 110, 571, statB * 0.1f);
						// Previews statC for the mod under the cursor, with modIndex + 1 in place
						// of presentFH. For example, presentId 1, modIndex 2 and totalStat 0 give
						// 1 + 2 + 1 + 0 = 4, scale 0.4.
						statIconC.drawScaled(canvas, 110, 640, 0.1f
								* (baseStats[GameData.presentId - 1][2]
										+ modIndex + 1 + GameData.totalStat));
					}
				}
			}
		}
		// The same arrow sprite is drawn twice, the second time through flip with 180 at the right
		// edge.
		this.arrowSprite.draw(canvas, 10, 290, null);
		this.arrowSprite.flip(canvas, 423, 290, 180);
		if (notEnoughMoney)
			insufficientSprite.draw(canvas, 39, 344, null);
		// The overlay is drawn last so that it covers the page, offset by half of s.measure(true)
		// and s.measure(false) around the point (240, 400).
		if (panelOpen) {
			Sprite s = null;
			switch (itemSelection) {
			case 0:
				s = panelSprites[0];
				break;
			case 1:
				s = panelSprites[1];
				break;
			case 2:
				s = panelSprites[2];
				break;
			case 3:
				s = panelSprites[3];
				break;
			case 4:
				s = panelSprites[4];
				break;
			case 5:
				s = panelSprites[5];
				break;
			case 6:
				s = panelSprites[6];
				break;
			case 7:
				s = panelSprites[7];
				break;
			case 8:
				s = panelSprites[8];
				break;
			case 9:
				s = panelSprites[9];
				break;
			}
			if(s != null) 
				s.draw(canvas, 240 - s.measure(true)/2, 400 - s.measure(false)/2, null);
	    }
	}

	/**
	 * Precondition: GameData.presentId must be in 1..5, because presentId - 1 indexes baseStats
	 * and levels. The constructor also calls this, so game data must be loaded before a ShopScreen
	 * is built.
	 */
	public final void reset() {
		this.state = 0;
		this.tab = 1;
		this.scrollDistance = 0;
		// -19 is the same frameX that update gives tab 1.
		this.frameX = -19;
		this.scrollPos1 = 60 - (GameData.presentId - 1) * 480;
		this.scrollPos2 = 120;
		this.scrollPos3 = 120;
		this.scrollPos5 = 120;
		this.scrollingLeft = false;
		this.scrollingRight = false;
		// carStats[] is the car's baseStats row plus the equipped parts and totalStat. For example,
		// presentId 2, presentLT 1 and totalStat 0 give carStats[0] = 3 + 1 + 0 = 4.
		GameData.carStats[0] = baseStats[GameData.presentId - 1][0]
				+ GameData.presentLT + GameData.totalStat;
		GameData.carStats[1] = baseStats[GameData.presentId - 1][1]
				+ GameData.totalStat;
		GameData.carStats[2] = baseStats[GameData.presentId - 1][2]
				+ GameData.totalStat + GameData.presentFH;
		this.statA = GameData.carStats[0] + GameData.totalStat;
		this.statB = GameData.carStats[1] + GameData.totalStat;
		this.statC = GameData.carStats[2] + GameData.totalStat;
		// The tab 3 preview starts from the color stored for the equipped car.
		this.selectedIndex = GameData.levels[GameData.presentId - 1];
		this.carIndex = GameData.presentId;
		this.wheelIndex = 1;
		this.modIndex = 1;
		this.colorIndex = 1;
		// canEquip starts true until draw computes it for the shown page.
		this.canEquip = true;
		this.notEnoughMoney = false;
		this.itemIndex = 0;
	}

	/**
	 * Runs every frame. carStats[] is rebuilt from presentId, presentLT and presentFH on each call,
	 * so a value written into carStats[] anywhere else lasts only until the next call.
	 */
	public final void update() {
		GameData.carStats[0] = baseStats[GameData.presentId - 1][0]
				+ GameData.presentLT + GameData.totalStat;
		GameData.carStats[1] = baseStats[GameData.presentId - 1][1]
				+ GameData.totalStat;
		GameData.carStats[2] = baseStats[GameData.presentId - 1][2]
				+ GameData.presentFH + GameData.totalStat;
		// Places the highlight frame under the rectangle of the active tab.
		switch (tab) {
		case 1:
			this.frameX = -19;
			break;
		case 2:
			this.frameX = 102;
			break;
		case 3:
			this.frameX = 227;
			break;
		case 4:
			this.frameX = 350;
			break;
		case 5:
			this.frameX = 357;
			break;
		}
		// Each frame moves the strip 20 px, and scrollDistance counts the distance moved. The slide
		// stops after exactly 480 px, one page, which takes 24 frames. The step must divide 480 or
		// the == 480 test never fires and the slide never ends.
		if (scrollingLeft) {
			switch (tab) {
			case 1:
				this.scrollPos1 += 20;
				break;
			case 2:
				this.scrollPos2 += 20;
				break;
			case 3:
				this.scrollPos3 += 20;
				break;
			case 5:
				this.scrollPos5 += 20;
				break;
			case 4:
				this.scrollPos2 += 20;
				break;
			}
			this.scrollDistance += 20;
			if (this.scrollDistance == 480) {
				this.scrollDistance = 0;
				this.scrollingLeft = false;
				// On tab 3 the preview sprite changes only after the slide ends, while colorIndex
				// changed when it started.
				if (tab == 3)
					selectedIndex--;
			}
		} else {
			if (scrollingRight) {
				switch (tab) {
				case 1:
					this.scrollPos1 -= 20;
					break;
				case 2:
					this.scrollPos2 -= 20;
					break;
				case 3:
					this.scrollPos3 -= 20;
					break;
				case 5:
					this.scrollPos5 -= 20;
					break;
				case 4:
					this.scrollPos2 -= 20;
					break;
				}
				this.scrollDistance += 20;
				if (this.scrollDistance == 480) {
					this.scrollDistance = 0;
					this.scrollingRight = false;
					if (tab == 3)
						selectedIndex++;
				}
			}
		}
		// The cast truncates toward zero, so mid-slide the stats stay on the page nearer the first
		// car. For example, scrollPos1 = -660 gives -720 / 480 = -1.5, so case -1 uses baseStats
		// row 1. Results outside -4..0 leave statA, statB and statC unchanged.
		switch ((int) ((this.scrollPos1 - 60) / 480)) {
		case -4:
			this.statA = baseStats[4][0] + GameData.presentLT
					+ GameData.totalStat;
			this.statB = baseStats[4][1] + GameData.totalStat;
			this.statC = baseStats[4][2] + GameData.presentFH
					+ GameData.totalStat;
			break;
		case -3:
			this.statA = baseStats[3][0] + GameData.presentLT
					+ GameData.totalStat;
			this.statB = baseStats[3][1] + GameData.totalStat;
			this.statC = baseStats[3][2] + GameData.presentFH
					+ GameData.totalStat;
			break;
		case -2:
			this.statA = baseStats[2][0] + GameData.presentLT
					+ GameData.totalStat;
			this.statB = baseStats[2][1] + GameData.totalStat;
			this.statC = baseStats[2][2] + GameData.presentFH
					+ GameData.totalStat;
			break;
		case -1:
			this.statA = baseStats[1][0] + GameData.presentLT
					+ GameData.totalStat;
			this.statB = baseStats[1][1] + GameData.totalStat;
			this.statC = baseStats[1][2] + GameData.presentFH
					+ GameData.totalStat;
			break;
		case 0:
			this.statA = baseStats[0][0] + GameData.presentLT
					+ GameData.totalStat;
			this.statB = baseStats[0][1] + GameData.totalStat;
			this.statC = baseStats[0][2] + GameData.presentFH
					+ GameData.totalStat;
			break;
		}
	}

	/**
	 * Grants car 5 without spending money, in color 1, and equips it. canEquip makes the button
	 * read equip until the next draw recomputes it. Nothing is saved here.
	 */
	public final void unlockLastCar() {
		GameData.levels[4] = 1;
		GameData.presentId = 5;
		GameData.presentColor = 1;
		canEquip = true;
	}

	/**
	 * Releases the sprites that loadImages created, including the ten overlay images; the static
	 * numberSprites stay loaded.
	 */
	protected final void recycleImages() {
		this.backgroundSprite.recycle();
		this.arrowSprite.recycle();
		this.propertySprite.recycle();
		this.statIconA.recycle();
		this.statIconB.recycle();
		this.statIconC.recycle();
		this.frameSprite.recycle();
		this.equipSprite.recycle();
		this.buySprite.recycle();
		slantSprite.recycle();
		equippedSprite.recycle();
		insufficientSprite.recycle();
		unaffordableSprite.recycle();
		this.coinSprite.recycle();
		ownedSprite.recycle();

		for (int s = 0; s < wheelSprites.length; s++) wheelSprites[s].recycle();
		for (int n = 0; n < colorSprites.length; n++) colorSprites[n].recycle();
		for (int s = 0; s < modSprites.length; s++) modSprites[s].recycle();
		for (int n = 0; n < mazdaSprites.length; n++) mazdaSprites[n].recycle();
		for (int n = 0; n < bmwSprites.length; n++) bmwSprites[n].recycle();
		for (int n = 0; n < audiSprites.length; n++) audiSprites[n].recycle();
		for (int n = 0; n < porscheSprites.length; n++) porscheSprites[n].recycle();
		for (int n = 0; n < lamborghiniSprites.length; n++) lamborghiniSprites[n].recycle();
		coinSprite.recycle();
		for (int p = 0; p < goldSprites.length; p++) goldSprites[p].recycle();
		for (int s = 0; s < panelSprites.length; s++) panelSprites[s].recycle();
	}
}
