#!/usr/bin/env python3
"""Makes src/main/res/raw/quotedic, the app's stock code dictionary (SQLite, table dicTab), from
stocks.txt beside this script: one row per stock and index (boards are not searchable codes).
Run from anywhere: python3 stubs/data/quote/make_quotedic.py"""
import os
import sqlite3

here = os.path.dirname(os.path.abspath(__file__))
out = os.path.join(here, "..", "..", "..", "src", "main", "res", "raw", "quotedic")
rows = []
with open(os.path.join(here, "stocks.txt"), encoding="utf-8") as f:
    for line in f:
        p = line.rstrip("\n").split("|")
        if p[0] == "S":
            # code, pinyin, name, market, type
            rows.append((p[1], p[6], p[5], int(p[2]), int(p[3])))
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.execute("PRAGMA page_size=1024")
db.execute("CREATE TABLE dicTab (stockCode TEXT PRIMARY KEY, StockPY TEXT, stockName TEXT,"
           " marketId INTEGER, stockType INTEGER)")
db.executemany("INSERT INTO dicTab VALUES (?,?,?,?,?)", sorted(rows))
db.commit()
db.execute("VACUUM")
db.close()
print("%s: %d codes" % (os.path.normpath(out), len(rows)))
