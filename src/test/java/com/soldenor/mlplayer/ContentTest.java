package com.soldenor.mlplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ContentTest extends AppTestBase {

	@Test
	public void explore() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		idle();
		System.out.println("TEXTS " + texts(main.getWindow().getDecorView()));
	}
}
