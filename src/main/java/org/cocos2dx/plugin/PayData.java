/*
 * Holds a game, goods, prize and trade number, all set once by the constructor.
 */
package org.cocos2dx.plugin;

public class PayData {
	public String game;
	public String goods;
	public int prize;
	public String tradeNo;
	
	public PayData(String game,String goods,int prize,String tradeNo){
		this.game = game;
		this.goods = goods;
		this.prize = prize;
		this.tradeNo = tradeNo;
	}
}
