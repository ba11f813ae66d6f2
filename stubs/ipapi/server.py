#!/usr/bin/env python3
"""Stand-in for the IP geolocation service (GET json): answers with the country of the caller's
address, looked up in a CSV table of ranges (network,country,countryCode,city), or with a failure.
Usage: python3 stubs/ipapi/server.py TABLE.csv PORT"""
import csv
import ipaddress
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        address = ipaddress.ip_address(self.client_address[0])
        row = next((row for row in RANGES if address in ipaddress.ip_network(row[0])), None)
        if row:
            answer = {"status": "success", "country": row[1], "countryCode": row[2], "city": row[3]}
        else:
            answer = {"status": "fail", "message": "no range holds this address"}
        body = json.dumps(answer).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    with open(sys.argv[1], newline="") as table:
        RANGES = list(csv.reader(table))
    HTTPServer(("127.0.0.1", int(sys.argv[2])), Handler).serve_forever()
