#!/usr/bin/env python3
"""Small working replacement, on this machine, for the app's two servers that can't be had here.

- Registration server: POST /registration with the fields of RegistrationTaskHelper in the query
  string. Each request is stored as a JSON line in <data>/registrations.jsonl; the answer is
  {"response":{"result":1,"message":"successfully"}} when the fields that the form requires (name,
  school, state, city) are there, else result 0.
- Video server: GET /videos/<file> serves the placeholder video of each videoLink that the
  chapter files name (and 404 for any other), with HTTP range requests, so a stopped download
  resumes where it stopped.

Usage: python3 stubs/server.py [port] [data dir]   (defaults: 8099, target/stub-server)
"""
import glob
import json
import os
import re
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
CHAPTERS = os.path.join(HERE, "..", "src", "main", "assets", "IntegratedSeries1", "chapters", "*.txt")
REQUIRED = ("uname", "sname", "city", "state")
VIDEO_SIZE = 256 * 1024
# videos go out a chunk at a time, as over a phone's network, so a download can be stopped midway
CHUNK, PACE = 16 * 1024, 0.15


def chapter_videos():
    """The file names of the videoLinks in the chapter files."""
    names = set()
    for path in glob.glob(CHAPTERS):
        with open(path, encoding="utf-8") as f:
            names.update(re.findall(r'"videoLink":\s*"[^"]*/videos/([^"/]+)"', f.read()))
    return names


def placeholder(name):
    """A stand-in video: a title line, then a byte pattern up to VIDEO_SIZE."""
    head = ("PLACEHOLDER VIDEO %s\n" % name).encode()
    return head + bytes(i % 256 for i in range(VIDEO_SIZE - len(head)))


class Handler(BaseHTTPRequestHandler):
    data_dir = "target/stub-server"

    def answer(self, code, body, content_type, headers=(), pace=0):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        for key, value in headers:
            self.send_header(key, value)
        self.end_headers()
        for start in range(0, len(body), CHUNK):
            self.wfile.write(body[start:start + CHUNK])
            time.sleep(pace)

    def do_POST(self):
        url = urlsplit(self.path)
        if url.path != "/registration":
            return self.answer(404, b"not found", "text/plain")
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            self.rfile.read(length)
        fields = dict(parse_qsl(url.query, keep_blank_values=True))
        os.makedirs(self.data_dir, exist_ok=True)
        with open(os.path.join(self.data_dir, "registrations.jsonl"), "a", encoding="utf-8") as f:
            f.write(json.dumps(fields) + "\n")
        ok = all(fields.get(key, "").strip() for key in REQUIRED)
        message = "successfully" if ok else "missing " + ", ".join(k for k in REQUIRED if not fields.get(k, "").strip())
        body = json.dumps({"response": {"result": 1 if ok else 0, "message": message}}).encode()
        self.answer(200, body, "application/json")

    def do_GET(self):
        match = re.fullmatch(r"/videos/([^/]+)", urlsplit(self.path).path)
        if not match or match.group(1) not in chapter_videos():
            return self.answer(404, b"not found", "text/plain")
        video = placeholder(match.group(1))
        ranged = re.fullmatch(r"bytes=(\d+)-", self.headers.get("Range", ""))
        if ranged and int(ranged.group(1)) < len(video):
            start = int(ranged.group(1))
            headers = [("Content-Range", "bytes %d-%d/%d" % (start, len(video) - 1, len(video))), ("Accept-Ranges", "bytes")]
            return self.answer(206, video[start:], "video/mp4", headers, PACE)
        self.answer(200, video, "video/mp4", [("Accept-Ranges", "bytes")], PACE)

    def log_message(self, fmt, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8099
    if len(sys.argv) > 2:
        Handler.data_dir = sys.argv[2]
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
