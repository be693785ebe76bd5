package com.dravirex.common.pojo;

import java.util.List;

/** The skill leaderboard: body code and the ranked users (sameUser 1 marks the current user). */
public class LeaderboardPojo {
    public int code;
    public List<Users> users;

    public LeaderboardPojo(int code, List<Users> users) {
        this.code = code;
        this.users = users;
    }

    public static class Users {
        /**
         * Only 1 marks the current user; any other value is someone else.
         */
        public int sameUser;
        public int rank;
        public String userName;
        public int score;
    }
}
