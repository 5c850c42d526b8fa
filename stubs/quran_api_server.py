#!/usr/bin/env python3
"""Stand-in for the Quran content API that the app's QuranApiService and AudioDownloader call.

Serves, on loopback only, from its own data file (quran_api_data.json beside it):
  GET /api?action=levels              -> {"success": true, "levels": [...]}   (no ayat)
  GET /api?action=level&level_id=N    -> {"success": true, "level": {..., "ayat": [...]}}
  GET /audio/<level>/<ayat>.wav       -> a short tone made here with the wave module (no token)
Every /api call needs the header X-API-Token; failures answer {"success": false, "error", "code"}.

Usage: python3 stubs/quran_api_server.py [port]
  port:  argument, else $QURAN_API_PORT, else 8765
  token: $QURAN_API_TOKEN, else evvelio-local-token (res/values/strings.xml: quran_api_token)
  data:  $QURAN_API_DATA, else stubs/quran_api_data.json
Nothing is fetched from anywhere; stop it with SIGTERM or Ctrl-C.
"""
import hmac
import io
import json
import math
import os
import re
import signal
import struct
import sys
import wave
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HOST = "127.0.0.1"
PORT = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("QURAN_API_PORT", "8765"))
TOKEN = os.environ.get("QURAN_API_TOKEN", "evvelio-local-token")
DATA_FILE = os.environ.get("QURAN_API_DATA",
                           os.path.join(os.path.dirname(os.path.abspath(__file__)), "quran_api_data.json"))
SUMMARY_KEYS = ("level_id", "sort_order", "surah_number", "surah_name", "surah_name_arabic",
                "surah_type", "description", "badge_color")

with open(DATA_FILE, encoding="utf-8") as f:
    LEVELS = {lvl["level_id"]: lvl for lvl in json.load(f)["levels"]}


def make_wav(level_id, ayat_number, seconds=1.5, rate=8000):
    """A mono 16-bit tone, its pitch set by level and ayat so each file differs."""
    freq = 330.0 + 40.0 * level_id + 20.0 * ayat_number
    frames = b"".join(struct.pack("<h", int(12000 * math.sin(2 * math.pi * freq * i / rate)))
                      for i in range(int(seconds * rate)))
    buf = io.BytesIO()
    with wave.open(buf, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(2)
        w.setframerate(rate)
        w.writeframes(frames)
    return buf.getvalue()


def summary(lvl):
    # sort_order is passed on only when the data file has it (the client falls back to level_id).
    out = {k: lvl[k] for k in SUMMARY_KEYS if k in lvl}
    out["total_ayat"] = out["ayat_saved"] = len(lvl["ayat"])
    return out


class Handler(BaseHTTPRequestHandler):
    server_version = "QuranApiStandIn/1.0"

    def log_message(self, fmt, *args):  # quiet: tests read their own output
        pass

    def send(self, status, body, ctype="application/json; charset=utf-8"):
        if isinstance(body, dict):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def fail(self, status, code, error):
        self.send(status, {"success": False, "error": error, "code": code})

    def do_GET(self):
        url = urlsplit(self.path)
        audio = re.fullmatch(r"/audio/(\d+)/(\d+)\.wav", url.path)
        if audio:
            level_id, ayat_number = int(audio.group(1)), int(audio.group(2))
            lvl = LEVELS.get(level_id)
            if lvl is None or all(a["ayat_number"] != ayat_number for a in lvl["ayat"]):
                return self.send(404, b"audio tidak ditemukan\n", "text/plain; charset=utf-8")
            return self.send(200, make_wav(level_id, ayat_number), "audio/wav")
        if url.path.rstrip("/") != "/api":
            return self.fail(404, "NOT_FOUND", f"Alamat tidak dikenal: {url.path}")
        if not hmac.compare_digest(self.headers.get("X-API-Token", "").encode(), TOKEN.encode()):
            return self.fail(401, "INVALID_TOKEN", "Token API tidak valid atau tidak dikirim.")
        query = parse_qs(url.query)
        action = query.get("action", [""])[0]
        if action == "levels":
            levels = sorted(LEVELS.values(), key=lambda l: l.get("sort_order", l["level_id"]))
            return self.send(200, {"success": True, "levels": [summary(l) for l in levels]})
        if action == "level":
            raw = query.get("level_id", [""])[0]
            lvl = LEVELS.get(int(raw)) if raw.isdigit() else None
            if lvl is None:
                return self.fail(404, "LEVEL_NOT_FOUND", f"Level dengan id '{raw}' tidak ditemukan.")
            base = f"http://{self.headers.get('Host') or f'{HOST}:{PORT}'}"
            detail = summary(lvl)
            detail["ayat"] = [dict(a, audio_url=f"{base}/audio/{lvl['level_id']}/{a['ayat_number']}.wav")
                              for a in lvl["ayat"]]
            return self.send(200, {"success": True, "level": detail})
        return self.fail(400, "INVALID_ACTION", f"Aksi tidak dikenal: '{action}'. Gunakan levels atau level.")


def main():
    server = ThreadingHTTPServer((HOST, PORT), Handler)
    server.daemon_threads = True
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
    print(f"Quran API stand-in listening on http://{HOST}:{PORT}/api "
          f"({len(LEVELS)} levels from {os.path.basename(DATA_FILE)})", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
