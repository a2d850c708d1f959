CREATE TABLE IF NOT EXISTS id_card_identity_history (sid TEXT PRIMARY KEY, card_id TEXT, name TEXT, time_request INTEGER);
